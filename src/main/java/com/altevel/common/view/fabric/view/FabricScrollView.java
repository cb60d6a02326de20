/*
 * Forwards the same focus, lace, subscript, zoom and foreground settings of a ScrollView to a
 * ViewLayerWrapper built for this view, which holds every one of those settings. Focus changes,
 * drawable state changes and onDraw reach the wrapper through a cast to ViewLayerWrapperKit. The
 * FilmLayerFactory is built on first request and then kept. Unlike the list-aware layout above,
 * this view forwards every drawable state change without checking selection.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

public class FabricScrollView extends ScrollView implements ViewLayerWrapper {

    /**
     * Set after the ScrollView constructor returns and before initView runs. A replacement must
     * also implement ViewLayerWrapperKit, or the casts in the focus, state and draw callbacks
     * throw ClassCastException.
     */
    protected ViewLayerWrapper mViewLayerWrapper =  new ViewLayerWrapperImpl(this);

    /**
     * Null until the first getFilmLayerFactory call, then shared by every later call.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricScrollView(Context context) {
        super(context);
        initView();
    }

    public FabricScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Empty hook called last in each constructor, by which point the wrapper exists.
     */
    protected void initView(){

    }

    /**
     * Runs after the platform has updated focus. It sends cause focused, and the display flag is
     * read from the auto-display setting at that moment.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focusEventHandler(gainFocus,isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
    }

    /**
     * The log line here also records the cause before every argument is passed unchanged to the
     * wrapper. This is the override point for both the platform path and the manual path.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, FocusCause cause) {
        Logs.d("focusEventHandler mIsFocusVisible:",isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus, "; cause :", cause);
        ((ViewLayerWrapperKit)mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }

    /**
     * Manual trigger. It always uses true as the display flag and none as the cause, ignoring
     * isAutoDisplayFocus.
     */
    public void focusEventHandler(boolean isFocus){
        focusEventHandler(isFocus, true, this, ViewLayerWrapper.FocusCause.none);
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
    public void setFocusVisible(boolean isVisible) {
        mViewLayerWrapper.setFocusVisible(isVisible);
    }

    @Override
    public boolean isFocusVisible() {
        return mViewLayerWrapper.isFocusVisible();
    }

    @Override
    public void setAutoDisplayFocus(boolean isAutoDisplay) {
        mViewLayerWrapper.setAutoDisplayFocus(isAutoDisplay);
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
        // On the first call this creates the factory from this view's context and the result of
        // onCreateLayerProcessor. Later calls skip creation, so the hook is consulted only once.
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }

        return mFilmLayerFactory;
    }

    /**
     * Default returns null, and that null goes to the FilmLayerFactory constructor. Subclasses
     * override this to supply their own processor.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    public void setResourceId(int layerID, int id){
        mViewLayerWrapper.setResourceId(layerID, id);
    }


    /**
     * The view never calls these lifecycle methods itself, so the activity must pass its resume
     * and pause on.
     */
    public void setActivityResume(Activity activity){
        mViewLayerWrapper.setActivityResume(activity);
    }

    public void setActivityPause(Activity activity){
        mViewLayerWrapper.setActivityPause(activity);
    }

    /**
     *
     * @param id 焦点资源id
     */
    public void setFocusResourceId(int id) {
        mViewLayerWrapper.setFocusResourceId(id);
    }

    /**
     * 设置焦点图片边缘补偿padding
     */
    public void setCorrectPadding(Rect rect) {
        mViewLayerWrapper.setCorrectPadding(rect);
    }

    public Rect getCorrectPadding() {
        return mViewLayerWrapper.getCorrectPadding();
    }

    /**
     *
     * @param id 花边资源id
     */
    public void setLaceResourceId(int id) {
        mViewLayerWrapper.setLaceResourceId(id);
    }

    /**
     *
     * @param visible 花边是否可见
     */
    public void setLaceVisible(boolean visible) {
        mViewLayerWrapper.setLaceVisible(visible);
    }

    public boolean isLaceVisible() {
        return mViewLayerWrapper.isLaceVisible();
    }

    public boolean isLaceShowing() {
        return mViewLayerWrapper.isLaceShowing();
    }

    public void  setLacePadding(Rect rect) {
        mViewLayerWrapper.setLacePadding(rect);
    }

    public Rect getLacePadding() {
        return mViewLayerWrapper.getLacePadding();
    }

    public void setRestrictedBounds(boolean isRestricted) {
        mViewLayerWrapper.setRestrictedBounds(isRestricted);
    }

    public boolean isRestrictedBounds() {
        return mViewLayerWrapper.isRestrictedBounds();
    }

    /**
     *
     * @param use 是否使用放大动画
     */
    public void setUseZoomAnimation(boolean use) {
        mViewLayerWrapper.setUseZoomAnimation(use);

    }

    public boolean isUseZoomAnimation() {
        return mViewLayerWrapper.isUseZoomAnimation();
    }

    /**
     *
     * @param ratio 放大比率
     */
    public void setZoomAnimationRatio(float ratio) {
        mViewLayerWrapper.setZoomAnimationRatio(ratio);
    }

    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    /**
     *
     * @param use 放大时是否需要提到上层
     */
    public void setBringToFrontWhenZoomAnimation(boolean use){
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(use);
    }

    public boolean isBringToFrontWhenZoomAnimation(){
            return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }


    /**
     * 图标资源id
     */
    public void setSubscriptResourceId(int id) {
        mViewLayerWrapper.setSubscriptResourceId(id);
    }

    /**
     * 图标是否可见
     */
    public void setSubscriptShow(boolean isShow) {
        mViewLayerWrapper.setSubscriptShow(isShow);
    }

    public boolean isSubscriptShowing() {
        return mViewLayerWrapper.isSubscriptShowing();
    }

    /**
     * 图标的宽度和高度
     */
    public void setSubscriptSize(int width, int height) {
        mViewLayerWrapper.setSubscriptSize(width, height);
    }


    /**
     * 图标左、上、右、下的边距
     */
    public void setSubscriptCorrectPadding(Rect rect) {
        mViewLayerWrapper.setSubscriptCorrectPadding(rect);
    }

    public Rect getSubscriptCorrectPadding() {
        return mViewLayerWrapper.getSubscriptCorrectPadding();
    }

    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight weight) {
        mViewLayerWrapper.setSubscriptWeight(weight);
    }

    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewLayerWrapper.getSubscriptWeight();
    }


    /**
     * Hands the cause straight to the wrapper. It is separate from the causes that onFocusChanged
     * and the manual focusEventHandler pass along.
     */
    public void setFocusCause(ViewLayerWrapper.FocusCause cause) {
        mViewLayerWrapper.setFocusCause(cause);
    }

    public void setFocusAlpha(int alpha) {
        mViewLayerWrapper.setFocusAlpha(alpha);
    }

    public int getFocusAlpha() {
        return mViewLayerWrapper.getFocusAlpha();
    }



    /**
     * Forwarded on every state change with no selection filter, so a pressed or focused change
     * reaches the wrapper even when selection is unchanged.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        ((ViewLayerWrapperKit)mViewLayerWrapper).drawableStateChanged();
    }


    /**
     * The wrapper paints before super.onDraw, and the scrolled child is drawn afterwards in
     * dispatchDraw, so both sit on top of the wrapper's output.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit)mViewLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }



}
