/*
 * Forwards the focus, lace, subscript, zoom and foreground settings of a RelativeLayout to a
 * ViewGroupLayerWrapper built for this view, which holds every one of those settings. Three
 * platform callbacks feed that wrapper: focus changes, drawable state changes and onDraw, each
 * reached through a cast to ViewGroupLayerWrapperKit. The only state kept here is a
 * FilmLayerFactory, built on first request, and the selection state from the last drawable state
 * change, which filters updates when the parent is a list.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

/**
 * Implements ViewGroupLayerWrapper by delegation, so each interface call behaves exactly as the
 * object in mViewGroupLayerWrapper does.
 */
public class FabricRelativeLayout extends RelativeLayout implements ViewGroupLayerWrapper{

    /**
     * Set by the field initializer, which runs after the RelativeLayout constructor returns and
     * before initView. Subclasses may replace it, but the replacement must also implement
     * ViewGroupLayerWrapperKit, or the casts in the focus, state and draw callbacks throw
     * ClassCastException.
     */
    protected ViewGroupLayerWrapper mViewGroupLayerWrapper =  new ViewGroupLayerWrapperImpl(this);

    /**
     * Null until getFilmLayerFactory first runs, and then reused for the life of the view.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public FabricRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Empty hook called last in every constructor. By this point the wrapper field is already set,
     * so a subclass can configure it here.
     */
    protected void initView(){

    }

    /**
     * Runs after the platform has updated focus. The wrapper gets cause focused, and the display
     * flag is whatever isAutoDisplayFocus returns at that moment.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focusEventHandler(gainFocus,isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
    }

    /**
     * Logs the incoming flags, then passes all four arguments unchanged to the wrapper. Subclasses
     * can override this to intercept both the platform path and the manual path.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, FocusCause cause) {
        Logs.d("focusEventHandler mIsFocusVisible:",isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus);
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }

    /**
     * Manual entry point. It always passes true as the display flag and none as the cause,
     * whatever the auto-display setting is.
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
        return mViewGroupLayerWrapper.isFocusShowing();
    }

    @Override
    public void setFocusVisible(boolean isVisible) {
        mViewGroupLayerWrapper.setFocusVisible(isVisible);
    }

    @Override
    public boolean isFocusVisible() {
        return mViewGroupLayerWrapper.isFocusVisible();
    }

    @Override
    public void setAutoDisplayFocus(boolean isAutoDisplay) {
        mViewGroupLayerWrapper.setAutoDisplayFocus(isAutoDisplay);
    }

    @Override
    public boolean isAutoDisplayFocus() {
        return mViewGroupLayerWrapper.isAutoDisplayFocus();
    }

    @Override
    public void redrawFocus() {
        mViewGroupLayerWrapper.redrawFocus();
    }

    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // On the first call this builds the factory from this view's context and the result of
        // onCreateLayerProcessor. Later calls return the same instance, so changing what the hook
        // returns after that first call has no effect.
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }

        return mFilmLayerFactory;
    }

    /**
     * Subclass hook for the factory's processor. By default it returns null, and that null goes
     * straight to the FilmLayerFactory constructor.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    public void setResourceId(int layerID, int id){
        mViewGroupLayerWrapper.setResourceId(layerID, id);
    }


    /**
     * Nothing in this view calls the two lifecycle methods itself, so the hosting activity has to
     * pass its resume and pause on.
     */
    public void setActivityResume(Activity activity){
        mViewGroupLayerWrapper.setActivityResume(activity);
    }

    public void setActivityPause(Activity activity){
        mViewGroupLayerWrapper.setActivityPause(activity);
    }

    /**
     *
     * @param id 焦点资源id
     */
    public void setFocusResourceId(int id) {
        mViewGroupLayerWrapper.setFocusResourceId(id);
    }

    /**
     * 设置焦点图片边缘补偿padding
     */
    public void setCorrectPadding(Rect rect) {
        mViewGroupLayerWrapper.setCorrectPadding(rect);
    }

    public Rect getCorrectPadding() {
        return mViewGroupLayerWrapper.getCorrectPadding();
    }

    /**
     *
     * @param id 花边资源id
     */
    public void setLaceResourceId(int id) {
        mViewGroupLayerWrapper.setLaceResourceId(id);
    }

    /**
     *
     * @param visible 花边是否可见
     */
    public void setLaceVisible(boolean visible) {
        mViewGroupLayerWrapper.setLaceVisible(visible);
    }

    public boolean isLaceVisible() {
        return mViewGroupLayerWrapper.isLaceVisible();
    }

    public boolean isLaceShowing() {
        return mViewGroupLayerWrapper.isLaceShowing();
    }

    public void  setLacePadding(Rect rect) {
        mViewGroupLayerWrapper.setLacePadding(rect);
    }

    public Rect getLacePadding() {
        return mViewGroupLayerWrapper.getLacePadding();
    }

    public void setRestrictedBounds(boolean isRestricted) {
        mViewGroupLayerWrapper.setRestrictedBounds(isRestricted);
    }

    public boolean isRestrictedBounds() {
        return mViewGroupLayerWrapper.isRestrictedBounds();
    }

    /**
     *
     * @param use 是否使用放大动画
     */
    public void setUseZoomAnimation(boolean use) {
        mViewGroupLayerWrapper.setUseZoomAnimation(use);

    }

    public boolean isUseZoomAnimation() {
        return mViewGroupLayerWrapper.isUseZoomAnimation();
    }

    /**
     *
     * @param ratio 放大比率
     */
    public void setZoomAnimationRatio(float ratio) {
        mViewGroupLayerWrapper.setZoomAnimationRatio(ratio);
    }

    public float getZoomAnimationRatio() {
        return mViewGroupLayerWrapper.getZoomAnimationRatio();
    }

    /**
     *
     * @param use 放大时是否需要提到上层
     */
    public void setBringToFrontWhenZoomAnimation(boolean use){
        mViewGroupLayerWrapper.setBringToFrontWhenZoomAnimation(use);
    }

    public boolean isBringToFrontWhenZoomAnimation(){
            return mViewGroupLayerWrapper.isBringToFrontWhenZoomAnimation();
    }


    /**
     * 图标资源id
     */
    public void setSubscriptResourceId(int id) {
        mViewGroupLayerWrapper.setSubscriptResourceId(id);
    }

    /**
     * 图标是否可见
     */
    public void setSubscriptShow(boolean isShow) {
        mViewGroupLayerWrapper.setSubscriptShow(isShow);
    }

    public boolean isSubscriptShowing() {
        return mViewGroupLayerWrapper.isSubscriptShowing();
    }

    /**
     * 图标的宽度和高度
     */
    public void setSubscriptSize(int width, int height) {
        mViewGroupLayerWrapper.setSubscriptSize(width, height);
    }


    /**
     * 图标左、上、右、下的边距
     */
    public void setSubscriptCorrectPadding(Rect rect) {
        mViewGroupLayerWrapper.setSubscriptCorrectPadding(rect);
    }

    public Rect getSubscriptCorrectPadding() {
        return mViewGroupLayerWrapper.getSubscriptCorrectPadding();
    }

    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight weight) {
        mViewGroupLayerWrapper.setSubscriptWeight(weight);
    }

    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewGroupLayerWrapper.getSubscriptWeight();
    }


    public void setFocusCause(ViewLayerWrapper.FocusCause cause) {
        mViewGroupLayerWrapper.setFocusCause(cause);
    }

    public void setFocusAlpha(int alpha) {
        mViewGroupLayerWrapper.setFocusAlpha(alpha);
    }

    public int getFocusAlpha() {
        return mViewGroupLayerWrapper.getFocusAlpha();
    }


    /**
     * Selection state seen at the previous drawableStateChanged call. It starts false, so an item
     * inside a list that is still unselected at its first state change is not forwarded.
     */
    private boolean preSelected;
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // inside a list, only react when the selection state actually changes
        if (getParent() instanceof AbsListView) {
            // For example, pressing an unselected list item leaves both sides false, so the
            // wrapper is not told. When the same item becomes selected, the comparison is true
            // against false and the wrapper is notified.
            if (isSelected() != preSelected) {
                ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).drawableStateChanged();
            }
        } else {

                ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).drawableStateChanged();
        }

        // Updated on every call and only after the comparison, in both branches, so the next call
        // always compares against this state.
        preSelected = isSelected();
    }


    /**
     * The wrapper draws before super.onDraw, and the children follow later in dispatchDraw, so its
     * output lies beneath both. Android only calls onDraw on a ViewGroup that is not marked
     * willNotDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }

    /**
     * The foreground view and its scale ratio and alignment are all held by the wrapper; this
     * class stores none of them.
     */
    @Override
    public ImageView getForegroundView() {
        return mViewGroupLayerWrapper.getForegroundView();
    }

    @Override
    public void setForegroundScaleRatio(float ratio) {
        mViewGroupLayerWrapper.setForegroundScaleRatio(ratio);
    }

    @Override
    public float getForegroundScaleRatio() {
        return mViewGroupLayerWrapper.getForegroundScaleRatio();
    }

    @Override
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight weight) {
        mViewGroupLayerWrapper.setForegroundWeight(weight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return mViewGroupLayerWrapper.getForegroundWeight();
    }

}
