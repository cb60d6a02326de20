/*
 * A TextView that hands its focus, lace, subscript, padding and zoom settings to a
 * ViewLayerWrapperImpl built around itself. Beyond that wrapper, its only state is a
 * FilmLayerFactory that is created lazily. Focus changes, drawable-state changes and drawing reach
 * the same wrapper through its ViewLayerWrapperKit side, so the wrapper has to implement that
 * interface too, or those casts throw ClassCastException. The wrapper draws before the text, so
 * its layers sit under the text. Subclasses customise the view through initView and
 * onCreateLayerProcessor.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

public class FabricTextView extends TextView implements ViewLayerWrapper {
    /**
     * The field initializer runs only after the TextView superclass constructor returns, so this
     * field is null during that constructor. Most methods below simply forward to this one object.
     */
    protected ViewLayerWrapper mViewLayerWrapper = new ViewLayerWrapperImpl(this);

    public FabricTextView(Context context) {
        super(context);
        // initView runs after super() and after this class's field initializers, so an override
        // can already use mViewLayerWrapper; a subclass's own field initializers have not run yet
        // at this point.
        initView();
    }

    public FabricTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // Hook for subclasses, called at the end of every constructor
    protected void initView() {
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs after the TextView has updated its own focus state, passes the current auto-display
        // setting and tags the event as FocusCause.focused.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
    }

    protected void focusEventHandler(boolean gainFocus, boolean isAutoDisplayFocus, View view, FocusCause focusCause) {
        // Logs the state, then lets the wrapper decide what to show; the view and cause arguments
        // are passed through unchanged.
        DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(),
                "; isDisplayFocus:", isAutoDisplayFocus, " ; isFocus :", gainFocus, "; cause :", focusCause);
        ((ViewLayerWrapperKit)mViewLayerWrapper).focusEventHandler(gainFocus, isAutoDisplayFocus, view, focusCause);
    }

    /**
     * Triggers focus handling by hand: auto display is forced to true and the cause is
     * FocusCause.none, whatever setAutoDisplayFocus was given.
     */
    public void focusEventHandler(boolean gainFocus) {
        focusEventHandler(gainFocus, true, this, FocusCause.none);
    }

    @Override
    public View getSelfView() {
        return this;
    }

    @Override
    public boolean isFocusShowing() {
        return mViewLayerWrapper.isFocusShowing();
    }

    @Override
    public void setFocusVisible(boolean isFocusVisible) {
        mViewLayerWrapper.setFocusVisible(isFocusVisible);
    }

    @Override
    public boolean isFocusVisible() {
        return mViewLayerWrapper.isFocusVisible();
    }

    @Override
    public void setAutoDisplayFocus(boolean is) {
        mViewLayerWrapper.setAutoDisplayFocus(is);
    }

    @Override
    public boolean isAutoDisplayFocus() {
        return mViewLayerWrapper.isAutoDisplayFocus();
    }

    @Override
    public void redrawFocus() {
        mViewLayerWrapper.redrawFocus();
    }

    protected FilmLayerFactory mFilmLayerFactory;

    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // Built on first call and then cached, so onCreateLayerProcessor is consulted only once; a
        // processor has to be available by that first call.
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * 提供自定义的layerProcessor，用于装饰layer，以达到期望的显示效果
     * return LayerProcessor
     */
    protected LayerProcessor onCreateLayerProcessor() {
        // The default null gives the FilmLayerFactory no processor.
        return null;
    }

    @Override
    public void setResourceId(int index, int resourceId) {
        mViewLayerWrapper.setResourceId(index, resourceId);
    }

    @Override
    public void setActivityResume(Activity activity) {
        mViewLayerWrapper.setActivityResume(activity);
    }

    @Override
    public void setActivityPause(Activity activity) {
        mViewLayerWrapper.setActivityPause(activity);
    }

    @Override
    public void setFocusResourceId(int resourceId) {
        mViewLayerWrapper.setFocusResourceId(resourceId);
    }

    @Override
    public void setCorrectPadding(Rect rect) {
        mViewLayerWrapper.setCorrectPadding(rect);
    }


    @Override
    public Rect getCorrectPadding(){
        return mViewLayerWrapper.getCorrectPadding();
    }

    @Override
    public void setLaceResourceId(int resourceId) {
        mViewLayerWrapper.setLaceResourceId(resourceId);
    }

    @Override
    public void setLaceVisible(boolean isVisible) {
        mViewLayerWrapper.setLaceVisible(isVisible);
    }

    @Override
    public boolean isLaceVisible() {
        return mViewLayerWrapper.isLaceVisible();
    }

    @Override
    public boolean isLaceShowing() {
        return mViewLayerWrapper.isLaceShowing();
    }

    @Override
    public void setLacePadding(Rect rect) {
        mViewLayerWrapper.setLacePadding(rect);
    }

    @Override
    public Rect getLacePadding() {
        return mViewLayerWrapper.getLacePadding();
    }

    @Override
    public void setRestrictedBounds(boolean isRestrictedBounds) {
        mViewLayerWrapper.setRestrictedBounds(isRestrictedBounds);
    }

    @Override
    public boolean isRestrictedBounds() {
        return mViewLayerWrapper.isRestrictedBounds();
    }

    @Override
    public void setUseZoomAnimation(boolean isUseZoomAnimation) {
        mViewLayerWrapper.setUseZoomAnimation(isUseZoomAnimation);
    }

    @Override
    public boolean isUseZoomAnimation() {
        return mViewLayerWrapper.isUseZoomAnimation();
    }

    @Override
    public void setZoomAnimationRatio(float animationRatio) {
        mViewLayerWrapper.setZoomAnimationRatio(animationRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean isBringToFrontWhenZoomAnimation) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(isBringToFrontWhenZoomAnimation);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int subscriptResourceId) {
        mViewLayerWrapper.setSubscriptResourceId(subscriptResourceId);
    }

    @Override
    public void setSubscriptShow(boolean show) {
        mViewLayerWrapper.setSubscriptShow(show);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int widthDp, int heightDp) {
        mViewLayerWrapper.setSubscriptSize(widthDp, heightDp);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect padding){
        mViewLayerWrapper.setSubscriptCorrectPadding(padding);
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mViewLayerWrapper.getSubscriptCorrectPadding();
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight subscriptWeight) {
        mViewLayerWrapper.setSubscriptWeight(subscriptWeight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewLayerWrapper.getSubscriptWeight();
    }

    @Override
    public void setFocusCause(FocusCause focusCause) {
        mViewLayerWrapper.setFocusCause(focusCause);
    }

    @Override
    public void setFocusAlpha(int alpha) {
        mViewLayerWrapper.setFocusAlpha(alpha);
    }

    @Override
    public int getFocusAlpha() {
        return mViewLayerWrapper.getFocusAlpha();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Skips the wrapper while the field is still null, which is the case for any call made
        // before the superclass constructor has returned.
        if (mViewLayerWrapper != null) {
            ((ViewLayerWrapperKit)mViewLayerWrapper).drawableStateChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit) mViewLayerWrapper).onDraw(canvas);
        // The wrapper draws first, so the text drawn by super.onDraw lands on top of its layers.
        super.onDraw(canvas);
    }
}
