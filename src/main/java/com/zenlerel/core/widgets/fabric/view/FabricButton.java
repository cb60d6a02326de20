/*
 * A Button that routes its focus-frame, lace, subscript and zoom-animation settings to a
 * ViewLayerWrapperImpl built around itself. Framework focus changes, drawable-state changes and
 * each draw pass go into the wrapper through its ViewLayerWrapperKit side. The public setters and
 * getters pass straight through to the wrapper. The wrapper is created by a field initializer, so
 * it exists by the time initView runs but not while the Button constructor is still executing. A
 * FilmLayerFactory is built on first request from the LayerProcessor that onCreateLayerProcessor
 * supplies.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

public class FabricButton extends Button implements ViewLayerWrapper {

    /**
     * Null while the Button superclass constructor runs, set before initView. Any replacement
     * assigned to this protected field must also implement ViewLayerWrapperKit, because
     * focusEventHandler, drawableStateChanged and onDraw cast it to that type.
     */
    protected ViewLayerWrapper mViewLayerWrapper = new ViewLayerWrapperImpl(this);
    /**
     * Stays null until the first getFilmLayerFactory call; that instance is then reused for the
     * life of the view.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricButton(Context context) {
        super(context);
        initView();
    }

    public FabricButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Empty hook called last in all three constructors. It runs before any subclass field
     * initializers, so an override cannot yet rely on its own class's initialized fields.
     */
    protected void initView() {
    }

    /**
     * The Button updates its own focus state first; the wrapper then receives the new state with
     * isAutoDisplayFocus() as the display flag and FocusCause.focused as the cause.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
    }

    /**
     * Logs the current focus-visible flag beside the arguments, then hands the event to the
     * wrapper. Both the framework callback and the public overload end here.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, FocusCause cause) {
        DebugLog.d("focusEventHandler mIsFocusVisible:",isFocusVisible(),"; isDisplayFocus:" ,isDisplayFocus," ; isFocus :",isFocus,"; cause :",cause);
        ((ViewLayerWrapper.ViewLayerWrapperKit) mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }

    /**
     * Manual trigger: it always passes true as the display flag, whatever isAutoDisplayFocus
     * returns, and tags the event FocusCause.none instead of focused.
     */
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, FocusCause.none);
    }

    @Override
    public View getSelfView() {
        return this;
    }


    /**
     * From here through getFocusAlpha, each method forwards to mViewLayerWrapper, which holds the
     * state; this class keeps no copy of these settings.
     */
    @Override
    public boolean isFocusShowing() {
        return mViewLayerWrapper.isFocusShowing();
    }

    @Override
    public void setFocusVisible(boolean focusVisible) {
        mViewLayerWrapper.setFocusVisible(focusVisible);
    }

    @Override
    public boolean isFocusVisible() {
        return mViewLayerWrapper.isFocusVisible();
    }

    @Override
    public void setAutoDisplayFocus(boolean autoDisplayFocus) {
        mViewLayerWrapper.setAutoDisplayFocus(autoDisplayFocus);
    }

    @Override
    public boolean isAutoDisplayFocus() {
        return mViewLayerWrapper.isAutoDisplayFocus();
    }

    @Override
    public void redrawFocus() {
        mViewLayerWrapper.redrawFocus();
    }

    /**
     * Calls onCreateLayerProcessor only when the factory is first built, so changes that hook
     * would see later do not reach an existing factory.
     */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * Subclass hook for the FilmLayerFactory's processor; by default the factory receives null.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    @Override
    public void setResourceId(int focus, int focusBorder) {
        mViewLayerWrapper.setResourceId(focus, focusBorder);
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
    public void setFocusResourceId(int resId) {
        mViewLayerWrapper.setFocusResourceId(resId);
    }

    @Override
    public void setCorrectPadding(Rect padding) {
        mViewLayerWrapper.setCorrectPadding(padding);
    }

    @Override
    public Rect getCorrectPadding() {
        return mViewLayerWrapper.getCorrectPadding();
    }

    @Override
    public void setLaceResourceId(int resId) {
        mViewLayerWrapper.setLaceResourceId(resId);
    }

    @Override
    public void setLaceVisible(boolean visible) {
        mViewLayerWrapper.setLaceVisible(visible);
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
    public void setLacePadding(Rect padding) {
        mViewLayerWrapper.setLacePadding(padding);
    }

    @Override
    public Rect getLacePadding() {
        return mViewLayerWrapper.getLacePadding();
    }

    @Override
    public void setRestrictedBounds(boolean restrictedBounds) {
        mViewLayerWrapper.setRestrictedBounds(restrictedBounds);
    }

    @Override
    public boolean isRestrictedBounds() {
        return mViewLayerWrapper.isRestrictedBounds();
    }

    @Override
    public void setUseZoomAnimation(boolean useZoomAnimation) {
        mViewLayerWrapper.setUseZoomAnimation(useZoomAnimation);
    }

    @Override
    public boolean isUseZoomAnimation() {
        return mViewLayerWrapper.isUseZoomAnimation();
    }

    @Override
    public void setZoomAnimationRatio(float zoomAnimationRatio) {
        mViewLayerWrapper.setZoomAnimationRatio(zoomAnimationRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean bringToFront) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(bringToFront);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int resId) {
        mViewLayerWrapper.setSubscriptResourceId(resId);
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
    public void setSubscriptSize(int width, int height) {
        mViewLayerWrapper.setSubscriptSize(width, height);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect padding) {
        mViewLayerWrapper.setSubscriptCorrectPadding(padding);
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mViewLayerWrapper.getSubscriptCorrectPadding();
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight weight) {
        mViewLayerWrapper.setSubscriptWeight(weight);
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

    /**
     * If this runs from inside the superclass constructor, the field is still null, because field
     * initializers run only after super(...) returns; the check skips the wrapper then.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mViewLayerWrapper != null) {
            ((ViewLayerWrapper.ViewLayerWrapperKit) mViewLayerWrapper).drawableStateChanged();
        }
    }

    /**
     * The wrapper paints before super.onDraw, so the Button's text lands on top of anything the
     * wrapper draws in this pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapper.ViewLayerWrapperKit) mViewLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }

}
