/*
 * Gives a ScrollView the layered focus, lace, subscript and zoom behaviour of ViewLayerWrapper by
 * forwarding each interface call to a ViewLayerWrapperImpl that wraps this view. The structure
 * matches FabricRelativeLayout but uses the single-view wrapper and has no foreground methods.
 * Constructors build the wrapper before the initView hook; focus changes, drawable state changes
 * and drawing reach the wrapper through its ViewLayerWrapperKit side, and the FilmLayerFactory is
 * made on first request from the onCreateLayerProcessor hook.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

public class FabricScrollView extends ScrollView implements ViewLayerWrapper {


    /**
     * Sole holder of this view's layer and focus state; the methods below keep no copy, so every
     * read and write goes through this object.
     */
    protected ViewLayerWrapper mViewLayerWrapper;

    /**
     * Null until getFilmLayerFactory first runs, then reused for the life of the view.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricScrollView(Context context) {
        super(context);
        // Assigned after super and before initView in every constructor, so initView overrides may
        // already call the forwarding methods.
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    /**
     * Empty hook that ends each constructor, for subclass setup needing the wrapper.
     */
    protected void initView() {

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // After super updates platform focus, the wrapper is told with the auto-display setting as
        // the display flag and focused as the cause, e.g. focus arriving with auto-display off
        // gives isFocus true, isDisplayFocus false.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
    }

    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View focusView, FocusCause focusCause) {
        // Unlike the layout's version, the cause is logged too; the event then goes to the wrapper
        // through the kit cast, which needs the wrapper to implement ViewLayerWrapperKit.
        DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus, "; cause :", focusCause);
        ((ViewLayerWrapperKit) mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, focusView, focusCause);
    }

    public void focusEventHandler(boolean isFocus) {
        // Manual entry point: forces display to true regardless of isAutoDisplayFocus and reports
        // the cause as none, while still passing through the overridable handler above.
        focusEventHandler(isFocus, true, this, FocusCause.none);
    }

    @Override
    public View getSelfView() {
        return this;
    }


    @Override
    public boolean isFocusShowing() {
        // This and every interface method below forward unchanged to the wrapper.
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

    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        if (mFilmLayerFactory == null) {
            // The processor is requested only on this first call, so onCreateLayerProcessor has no
            // effect once the factory exists.
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    protected LayerProcessor onCreateLayerProcessor() {
        // Returns no processor by default, so the factory gets null unless a subclass overrides
        // this.
        return null;
    }

    @Override
    public void setResourceId(int bitmapKey, int resourceId) {
        mViewLayerWrapper.setResourceId(bitmapKey, resourceId);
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
    public void setFocusResourceId(int focusResourceId) {
        mViewLayerWrapper.setFocusResourceId(focusResourceId);
    }

    @Override
    public void setCorrectPadding(Rect correctPadding) {
        mViewLayerWrapper.setCorrectPadding(correctPadding);
    }

    @Override
    public Rect getCorrectPadding() {
        return mViewLayerWrapper.getCorrectPadding();
    }

    @Override
    public void setLaceResourceId(int laceResourceId) {
        mViewLayerWrapper.setLaceResourceId(laceResourceId);
    }

    @Override
    public void setLaceVisible(boolean laceVisible) {
        mViewLayerWrapper.setLaceVisible(laceVisible);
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
    public void setLacePadding(Rect lacePadding) {
        mViewLayerWrapper.setLacePadding(lacePadding);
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
    public void setZoomAnimationRatio(float zoomAnimationScaleRatio) {
        mViewLayerWrapper.setZoomAnimationRatio(zoomAnimationScaleRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean bringToFrontWhenZoomAnimation) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(bringToFrontWhenZoomAnimation);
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
    public void setSubscriptShow(boolean isShowSubsript) {
        mViewLayerWrapper.setSubscriptShow(isShowSubsript);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int subscriptWidth, int subscriptHeight) {
        mViewLayerWrapper.setSubscriptSize(subscriptWidth, subscriptHeight);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect subscriptCorrectPadding) {
        mViewLayerWrapper.setSubscriptCorrectPadding(subscriptCorrectPadding);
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
        // Forwarded only; the focus handlers pass their cause straight to the kit rather than
        // through this setter.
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
        // Super first, so this view's drawables already hold the new state when the wrapper's
        // handler runs.
        super.drawableStateChanged();
        ((ViewLayerWrapperKit) mViewLayerWrapper).drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit) mViewLayerWrapper).onDraw(canvas);
        // The wrapper draws before super.onDraw, so its output sits beneath the scroll view's own
        // drawing and its child; the platform calls this only when the view is not set to skip its
        // own drawing.
        super.onDraw(canvas);
    }

}
