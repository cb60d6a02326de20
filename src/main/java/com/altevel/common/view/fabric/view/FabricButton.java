/*
 * Android Button that hands its focus highlight, lace, subscript badge, zoom and related layer
 * settings to a ViewLayerWrapperImpl built for each instance. Almost every ViewLayerWrapper method
 * is forwarded to that object unchanged. Focus changes, drawable state changes and drawing reach
 * the wrapper through its ViewLayerWrapperKit side instead. The only state kept here is a lazily
 * built FilmLayerFactory. Every constructor creates the wrapper before calling initView, so
 * subclasses may call any forwarded method there.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

public class FabricButton extends Button implements ViewLayerWrapper{
    /**
     * Assigned in each constructor. The casts in focusEventHandler, drawableStateChanged and
     * onDraw need the stored object to also be a ViewLayerWrapperKit, so a subclass that replaces
     * it must keep that.
     */
    protected ViewLayerWrapper mViewLayerWrapper;

    public FabricButton(Context context) {
        super(context);
        // Created only after super returns, because the wrapper is handed this view; until this
        // line the field is null. initView runs after it so that overrides see a ready wrapper.
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    /**
     * 重写初始化函数
     */
    protected void initView(){

    }

    protected FilmLayerFactory mFilmLayerFactory;


    /**
     * Reports each focus gain or loss with cause focused. The display flag follows the
     * auto-display setting, so with auto display off the wrapper receives isDisplayFocus false.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        focusEventHandler(focused, isAutoDisplayFocus(), this, FocusCause.focused);
    }

    /**
     * Logs the inputs together with the current focus-visible flag, then passes all four values to
     * the wrapper's kit handler. Both the framework path and the manual path below arrive here, so
     * overriding this intercepts both.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View view, FocusCause cause){
        Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus, "; cause :", cause);
        ((ViewLayerWrapperKit)mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus,  view,cause);
    }

    @Override
    public void focusEventHandler(boolean isFocus){
        focusEventHandler(isFocus, true, this, FocusCause.none);
    }


    @Override
    public View getSelfView() {
        return this;
    }


    /**
     * These accessors are pass-throughs. The button stores none of these values, so each getter
     * reports whatever the wrapper holds.
     */
    @Override
    public boolean isFocusShowing() {
        return mViewLayerWrapper.isFocusShowing();
    }

    @Override
    public void setFocusVisible(boolean visible) {
        mViewLayerWrapper.setFocusVisible(visible);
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
     * Built on the first call and then cached, so onCreateLayerProcessor is consulted only once
     * per instance. A processor chosen after that first call is never used.
     */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * Subclass hook that supplies the factory's LayerProcessor; by default the factory receives
     * null.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }


    @Override
    public void setResourceId(int index, int resourceId) {
        mViewLayerWrapper.setResourceId( index, resourceId);
    }

    /**
     * The view does not watch the activity lifecycle itself. Resume and pause reach the wrapper
     * only through these two calls.
     */
    @Override
    public void setActivityResume(Activity activity) {
        mViewLayerWrapper.setActivityResume( activity);
    }

    @Override
    public void setActivityPause(Activity activity) {
        mViewLayerWrapper.setActivityPause( activity);
    }

    @Override
    public void setFocusResourceId(int id) {
        mViewLayerWrapper.setFocusResourceId(id);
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
    public void setLaceResourceId(int id) {
        mViewLayerWrapper.setLaceResourceId(id);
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
    public void setZoomAnimationRatio(float ratio) {
        mViewLayerWrapper.setZoomAnimationRatio(ratio);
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
    public void setSubscriptResourceId(int id) {
        mViewLayerWrapper.setSubscriptResourceId(id);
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

    /**
     * Only stores the cause in the wrapper. The focus paths above pass their cause as an argument
     * rather than going through this setter.
     */
    @Override
    public void setFocusCause(FocusCause cause){
        mViewLayerWrapper.setFocusCause(cause);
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
     * The View superclass constructor can already trigger this callback before mViewLayerWrapper
     * is assigned, hence the null check. The wrapper is told only after super has refreshed the
     * drawable state.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mViewLayerWrapper != null) {
            ((ViewLayerWrapperKit)mViewLayerWrapper).drawableStateChanged();
        }
    }

    /**
     * The wrapper paints first, so its layers sit beneath the text and drawables that super.onDraw
     * draws on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit)mViewLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }
}
