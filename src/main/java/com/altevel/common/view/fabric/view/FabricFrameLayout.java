/*
 * Adds a focus frame, a "lace" frame, a subscript and a foreground image to a FrameLayout by
 * keeping all of their state and drawing in a ViewGroupLayerWrapperImpl built around this view.
 * The view's own framework hooks feed that wrapper. onFocusChanged and drawableStateChanged
 * forward state changes, and onDraw lets the wrapper paint before FrameLayout draws. Every other
 * public setter and getter passes straight through to the wrapper, so the class holds none of that
 * state itself. A FilmLayerFactory is built lazily on first request, with its LayerProcessor taken
 * from an overridable hook.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

/**
 * 容器控件
 */
public class FabricFrameLayout extends FrameLayout implements ViewGroupLayerWrapper {

    public FabricFrameLayout(Context context) {
        super(context);
        initView();
    }

    public FabricFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Empty hook, run as the last step of every constructor. By then the wrapper field already
     * holds its ViewGroupLayerWrapperImpl, because instance field initializers run right after the
     * superclass constructor returns. An override can therefore configure the wrapper here.
     */
    protected void initView() {
    }

    /**
     * 焦点变化时分发Focus事件
     * @param gainFocus
     * @param direction
     * @param previouslyFocusedRect
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Super runs first so the framework finishes its own focus bookkeeping before the wrapper
        // reacts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The display flag comes from the auto-display setting rather than being forced. With auto
        // display off, gaining focus passes (true, false, this, FocusCause.focused), and losing it
        // passes (false, false, this, focused).
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
    }

    /**
     * 处理焦点变化事件
     * @param isFocus
     * @param isDisplayFocus
     * @param v
     * @param cause
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, ViewLayerWrapper.FocusCause cause) {
        // Logs the current flags, then hands the event on through a cast to
        // ViewGroupLayerWrapperKit. Whatever object sits in mViewGroupLayerWrapper must implement
        // that type, or a ClassCastException is thrown here.
        Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus);
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }

    /**
     * Public entry that always asks for display and carries no cause, whatever the auto-display
     * flag says. For example, focusEventHandler(true) becomes focusEventHandler(true, true, this,
     * FocusCause.none).
     */
    @Override
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, ViewLayerWrapper.FocusCause.none);
    }

    /**
     * Sole holder of the focus, lace, subscript and foreground state for this view. It is
     * protected and not final, so a subclass may replace it, but the Kit casts in this class then
     * require the replacement to implement ViewGroupLayerWrapperKit as well.
     */
    protected ViewGroupLayerWrapper mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);

    @Override
    public View getSelfView() {
        return this;
    }

    /**
     * 获取是否正在显示焦点
     * @return
     */
    public boolean isFocusShowing() {
        return mViewGroupLayerWrapper.isFocusShowing();
    }

    /**
     *  设置是否显示焦点
     * @param isVisible
     */
    public void setFocusVisible(boolean isVisible) {
        mViewGroupLayerWrapper.setFocusVisible(isVisible);
    }

    /**
     * 获取是否显示焦点
     * @return
     */
    public boolean isFocusVisible() {
        return mViewGroupLayerWrapper.isFocusVisible();
    }

    /**
     * 设置是否自动显示焦点框
     * @param isAutoDisplay
     */
    public void setAutoDisplayFocus(boolean isAutoDisplay) {
        mViewGroupLayerWrapper.setAutoDisplayFocus(isAutoDisplay);
    }

    /**
     * 获取是否自动显示焦点框
     * @return
     */
    public boolean isAutoDisplayFocus() {
        return mViewGroupLayerWrapper.isAutoDisplayFocus();
    }

    /**
     * 重绘焦点框
     */
    public void redrawFocus() {
        mViewGroupLayerWrapper.redrawFocus();
    }

    /**
     * Stays null until the first getFilmLayerFactory call, then keeps that one instance.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    /**
     * onCreateLayerProcessor is consulted only when the factory is first built. A processor an
     * override would return later has no effect on the factory already stored.
     */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * 返回null就是默认的
     * @return
     */
    protected LayerProcessor onCreateLayerProcessor() {
        // Subclasses override this to supply a processor; this default passes null straight into
        // the FilmLayerFactory constructor.
        return null;
    }

    /**
     * 根据type 设置ResourceId
     * @param type 需要传递的type
     * @param resourceId 图片id
     */
    @Override
    public void setResourceId(int type, int resourceId) {
        // Forwarded unchanged; this view puts no limits on type or resourceId.
        mViewGroupLayerWrapper.setResourceId(type, resourceId);
    }

    /**
     * 当页面resume时调用
     * @param activity
     */
    @Override
    public void setActivityResume(Activity activity) {
        // Nothing in this class calls the resume or pause methods itself, so the page hosting the
        // view has to forward those lifecycle events.
        mViewGroupLayerWrapper.setActivityResume(activity);
    }

    /**
     * 当页面pause时调用
     * @param activity
     */
    @Override
    public void setActivityPause(Activity activity) {
        mViewGroupLayerWrapper.setActivityPause(activity);
    }

    /**
     * 设置焦点框的资源id
     * @param focusResourceId
     */
    @Override
    public void setFocusResourceId(int focusResourceId) {
        mViewGroupLayerWrapper.setFocusResourceId(focusResourceId);
    }

    /**
     * 设置焦点框矫正距离
     * @param padding
     */
    public void setCorrectPadding(Rect padding) {
        mViewGroupLayerWrapper.setCorrectPadding(padding);
    }

    /**
     * 获取焦点框矫正距离
     * @return
     */
    public Rect getCorrectPadding() {
        return mViewGroupLayerWrapper.getCorrectPadding();
    }

    /**
     * 设置特殊样式焦点框的资源id
     * @param laceResourceId
     */
    @Override
    public void setLaceResourceId(int laceResourceId) {
        mViewGroupLayerWrapper.setLaceResourceId(laceResourceId);
    }

    /**
     * 是否显示特殊样式焦点
     * @param laceVisible
     */
    @Override
    public void setLaceVisible(boolean laceVisible) {
        mViewGroupLayerWrapper.setLaceVisible(laceVisible);
    }

    /**
     * 获取是否显示特殊样式焦点
     */
    @Override
    public boolean isLaceVisible() {
        return mViewGroupLayerWrapper.isLaceVisible();
    }

    /**
     * 获取是否正在显示特殊样式焦点
     * @return
     */
    @Override
    public boolean isLaceShowing() {
        return mViewGroupLayerWrapper.isLaceShowing();
    }

    /**
     * 设置特殊样式焦点框矫正距离
     * @param padding
     */
    @Override
    public void setLacePadding(Rect padding) {
        mViewGroupLayerWrapper.setLacePadding(padding);
    }

    /**
     * 获取特殊样式焦点框矫正距离
     * @return
     */
    @Override
    public Rect getLacePadding() {
        return mViewGroupLayerWrapper.getLacePadding();
    }

    /**
     * 设置是否限定焦点框不超出父控件
     * @param restricted
     */
    @Override
    public void setRestrictedBounds(boolean restricted) {
        mViewGroupLayerWrapper.setRestrictedBounds(restricted);
    }

    /**
     * 获取是否限定焦点框不超出父控件
     * @return
     */
    @Override
    public boolean isRestrictedBounds() {
        return mViewGroupLayerWrapper.isRestrictedBounds();
    }

    /**
     * 设置是否用缩放动画
     */
    @Override
    public void setUseZoomAnimation(boolean ZoomAnimation) {
        mViewGroupLayerWrapper.setUseZoomAnimation(ZoomAnimation);
    }

    /**
     * 获取是否用缩放动画
     */
    @Override
    public boolean isUseZoomAnimation() {
        return mViewGroupLayerWrapper.isUseZoomAnimation();
    }

    /**
     * 设置缩放动画放大倍数
     */
    @Override
    public void setZoomAnimationRatio(float zoomAnimationRatio) {
        mViewGroupLayerWrapper.setZoomAnimationRatio(zoomAnimationRatio);
    }

    /**
     * 获取缩放动画放大倍数
     */
    @Override
    public float getZoomAnimationRatio() {
        return mViewGroupLayerWrapper.getZoomAnimationRatio();
    }

    /**
     * 缩放动画时是否置于TOP
     * @param bringTOFront
     */
    @Override
    public void setBringToFrontWhenZoomAnimation(boolean bringTOFront) {
        mViewGroupLayerWrapper.setBringToFrontWhenZoomAnimation(bringTOFront);
    }

    /**
     * 缩放动画时是否置于TOP
     */
    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewGroupLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    /**
     * The subscript methods from here on forward the resource id, visibility, size, correction
     * padding and AlignWeight to the wrapper; this view keeps none of them.
     */
    @Override
    public void setSubscriptResourceId(int subscriptResourceId) {
        mViewGroupLayerWrapper.setSubscriptResourceId(subscriptResourceId);
    }

    @Override
    public void setSubscriptShow(boolean isShow) {
        mViewGroupLayerWrapper.setSubscriptShow(isShow);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewGroupLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int width, int height) {
        mViewGroupLayerWrapper.setSubscriptSize(width, height);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect subscriptCorrectPadding) {
        mViewGroupLayerWrapper.setSubscriptCorrectPadding(subscriptCorrectPadding);
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mViewGroupLayerWrapper.getSubscriptCorrectPadding();
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight weight) {
        mViewGroupLayerWrapper.setSubscriptWeight(weight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewGroupLayerWrapper.getSubscriptWeight();
    }

    @Override
    public void setFocusCause(ViewLayerWrapper.FocusCause focusCause) {
        mViewGroupLayerWrapper.setFocusCause(focusCause);
    }

    /**
     * 设置焦点框alpha
     * @param alpha
     */
    @Override
    public void setFocusAlpha(int alpha) {
        mViewGroupLayerWrapper.setFocusAlpha(alpha);
    }

    /**
     * 焦点框alpha
     * @return
     */
    @Override
    public int getFocusAlpha() {
        return mViewGroupLayerWrapper.getFocusAlpha();
    }

    /**
     * 重绘drawableStateChanged 事件 checked/focus
     */
    @Override
    protected void drawableStateChanged() {
        // Super first refreshes the state of the view's own drawables, and only then does the
        // wrapper react to the same state change.
        super.drawableStateChanged();
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).drawableStateChanged();
    }

    /**
     * The wrapper paints before FrameLayout's own onDraw, so whatever FrameLayout draws here, and
     * the children drawn later in dispatchDraw, appear over it. Like any ViewGroup, this layout
     * skips onDraw while willNotDraw is set, which is the default unless a background is present.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }

    /**
     * The foreground methods exist on this container only. The wrapper owns the ImageView, its
     * scale ratio and its AlignWeight.
     */
    @Override
    public ImageView getForegroundView() {
        return mViewGroupLayerWrapper.getForegroundView();
    }

    @Override
    public void setForegroundScaleRatio(float foregroundScaleRatio) {
        mViewGroupLayerWrapper.setForegroundScaleRatio(foregroundScaleRatio);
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
