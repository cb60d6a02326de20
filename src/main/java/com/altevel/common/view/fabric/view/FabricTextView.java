/*
 * A TextView that joins the layer-drawing scheme by handing every ViewLayerWrapper call to a
 * helper built in each constructor with this view as its owner. The view itself only forwards:
 * focus, lace, subscript, zoom and padding settings live in the helper, and focus changes,
 * drawable-state changes and drawing reach it through a cast to ViewLayerWrapperKit. The helper is
 * created after super(...) returns and before initView(), so subclass setup in initView() can
 * already use it. A film layer factory is built on first request from a processor that a subclass
 * hook supplies.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

public class FabricTextView extends TextView implements ViewLayerWrapper {
    /**
     * Receives all delegated calls; assigned in every constructor right after super(...), so it is
     * null only while the TextView constructor itself runs.
     */
    protected ViewLayerWrapper mViewLayerWrapper;
    /**
     * Built on the first call to getFilmLayerFactory() and reused afterwards.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricTextView(Context context) {
        super(context);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    /**
     * Hook for subclasses, run at the end of each constructor once the helper exists; it runs
     * during construction, so field initializers of a subclass have not run yet when an override
     * executes.
     */
    protected void initView() {

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus gained or lost through the framework is shown only when auto display is on, and is
        // tagged with the focused cause.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this,FocusCause.focused);
    }


    /**
     * Shared entry for both focus paths: logs the state, then lets the helper decide how to show
     * focus; the cast requires the helper to also implement ViewLayerWrapperKit.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus,View v, FocusCause focusCause) {
        Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus," ; isFocus :",isFocus,"; cause :",focusCause);
        ((ViewLayerWrapperKit) mViewLayerWrapper).focusEventHandler(isFocus,isDisplayFocus, v,focusCause);
    }

    @Override
    public void focusEventHandler(boolean isFocus) {
        // Path for callers that set focus state by hand: display is forced on and the cause is
        // none, unlike onFocusChanged(), which follows isAutoDisplayFocus().
        focusEventHandler(isFocus, true, this, FocusCause.none);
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
    public void setAutoDisplayFocus(boolean isAutoDisplayFocus) {
        mViewLayerWrapper.setAutoDisplayFocus(isAutoDisplayFocus);
    }

    @Override
    public boolean isAutoDisplayFocus() {
        return mViewLayerWrapper.isAutoDisplayFocus();
    }

    @Override
    public void redrawFocus() {
        mViewLayerWrapper.redrawFocus();
    }

    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // The processor is taken from onCreateLayerProcessor() only on this first call, so an
        // override must be able to return it by then; later changes are not seen.
        if(mFilmLayerFactory == null){
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * Override to give the film layer factory a processor; the default null is passed on as is.
     */
    protected LayerProcessor onCreateLayerProcessor(){
        return null;
    }

    @Override
    public void setResourceId(int key, int resourceId) {
        mViewLayerWrapper.setResourceId(key,resourceId);
    }

    @Override
    public void setActivityResume(final Activity activity) {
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
    public Rect getCorrectPadding() {
        return mViewLayerWrapper.getCorrectPadding();
    }

    @Override
    public void setLaceResourceId(int resourceId) {
        mViewLayerWrapper.setLaceResourceId(resourceId);
    }

    @Override
    public void setLaceVisible(boolean isLaceVisible) {
        mViewLayerWrapper.setLaceVisible(isLaceVisible);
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
    public void setRestrictedBounds(boolean isRestricted) {
        mViewLayerWrapper.setRestrictedBounds(isRestricted);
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
    public void setZoomAnimationRatio(float zoomAnimationRatio) {
        mViewLayerWrapper.setZoomAnimationRatio(zoomAnimationRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean isBringToFront) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(isBringToFront);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int resourceId) {
        mViewLayerWrapper.setSubscriptResourceId(resourceId);
    }

    @Override
    public void setSubscriptShow(boolean isShow) {
        mViewLayerWrapper.setSubscriptShow(isShow);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int w,int h) {
        mViewLayerWrapper.setSubscriptSize(w,h);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect rect) {
        mViewLayerWrapper.setSubscriptCorrectPadding(rect);
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mViewLayerWrapper.getSubscriptCorrectPadding();
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight alignWeight) {
        mViewLayerWrapper.setSubscriptWeight(alignWeight);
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
        // The field is set only after super(...) returns, so a state change raised during the
        // TextView constructor would find it null; the guard skips those calls.
        if (mViewLayerWrapper != null) {
            ((ViewLayerWrapperKit) mViewLayerWrapper).drawableStateChanged();
        }
    }

    /**
     * The helper draws first and the text after it, so anything the helper paints lies under the
     * text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit) mViewLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }
}
