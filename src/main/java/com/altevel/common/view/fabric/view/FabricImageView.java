/*
 * Adds a focus frame, a lace frame and a subscript to an ImageView, in the same way as
 * FabricFrameLayout, with all of that state and drawing held by a ViewLayerWrapperImpl around this
 * view. onFocusChanged and drawableStateChanged push state changes into the wrapper, and onDraw
 * lets the wrapper paint before the image itself is drawn. Every other public setter and getter
 * passes straight through to the wrapper. A FilmLayerFactory is created lazily on first request
 * from an overridable LayerProcessor hook. This view has no foreground methods.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

/**
 * 图片控件
 */
public class FabricImageView extends ImageView implements ViewLayerWrapper {

    public FabricImageView(Context context) {
        super(context);
        initView();
    }

    public FabricImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Hook called last in each constructor. The wrapper field is already set by then, since field
     * initializers run as soon as the ImageView constructor returns.
     */
    protected void initView() {
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The framework's focus handling completes before the wrapper sees the change.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Display follows the auto-display flag. For example, gaining focus with auto display on
        // passes (true, true, this, FocusCause.focused).
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
    }

    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, ViewLayerWrapper.FocusCause cause) {
        // The log line here also records the cause. The cast requires the object held in
        // mViewLayerWrapper to implement ViewLayerWrapperKit; any other wrapper fails with a
        // ClassCastException.
        Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus, "; cause :",cause);
        ((ViewLayerWrapperKit)mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }

    /**
     * Public variant that shows the frame regardless of the auto-display flag and uses
     * FocusCause.none, so focusEventHandler(false) is forwarded as (false, true, this, none).
     */
    @Override
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, ViewLayerWrapper.FocusCause.none);
    }

    /**
     * Owns every decoration setting of this view. A subclass may reassign it because it is
     * protected and not final, but the replacement must also satisfy the ViewLayerWrapperKit
     * casts.
     */
    protected ViewLayerWrapper mViewLayerWrapper = new ViewLayerWrapperImpl(this);

    @Override
    public View getSelfView() {
        return this;
    }

    /**
     * 获取是否正在显示焦点
     * @return
     */
    public boolean isFocusShowing() {
        return mViewLayerWrapper.isFocusShowing();
    }

    /**
     *  设置是否显示焦点
     * @param isVisible
     */
    public void setFocusVisible(boolean isVisible) {
        mViewLayerWrapper.setFocusVisible(isVisible);
    }

    /**
     * 获取是否显示焦点
     * @return
     */
    public boolean isFocusVisible() {
        return mViewLayerWrapper.isFocusVisible();
    }

    /**
     * 设置是否自动显示焦点框
     * @param isAutoDisplay
     */
    public void setAutoDisplayFocus(boolean isAutoDisplay) {
        mViewLayerWrapper.setAutoDisplayFocus(isAutoDisplay);
    }

    /**
     * 获取是否自动显示焦点框
     * @return
     */
    public boolean isAutoDisplayFocus() {
        return mViewLayerWrapper.isAutoDisplayFocus();
    }

    /**
     * 重绘焦点框
     */
    public void redrawFocus() {
        mViewLayerWrapper.redrawFocus();
    }

    /**
     * Null until first requested; built once and reused afterwards.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    /**
     * The processor hook is read only on this first construction, so overriding it cannot change a
     * factory that already exists.
     */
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
        // Default hook; the null it returns is handed unchanged to FilmLayerFactory, and
        // subclasses override it to provide their own processor.
        return null;
    }

    /**
     * 根据type 设置ResourceId
     * @param type 需要传递的type
     * @param resourceId 图片id
     */
    @Override
    public void setResourceId(int type, int resourceId) {
        mViewLayerWrapper.setResourceId(type, resourceId);
    }

    /**
     * 当页面resume时调用
     * @param activity
     */
    @Override
    public void setActivityResume(Activity activity) {
        // This view never triggers the resume or pause calls on its own; the owning page must make
        // them.
        mViewLayerWrapper.setActivityResume(activity);
    }

    /**
     * 当页面pause时调用
     * @param activity
     */
    @Override
    public void setActivityPause(Activity activity) {
        mViewLayerWrapper.setActivityPause(activity);
    }

    /**
     * 设置焦点框的资源id
     * @param focusResourceId
     */
    @Override
    public void setFocusResourceId(int focusResourceId) {
        mViewLayerWrapper.setFocusResourceId(focusResourceId);
    }

    /**
     * 设置焦点框矫正距离
     * @param padding
     */
    public void setCorrectPadding(Rect padding) {
        mViewLayerWrapper.setCorrectPadding(padding);
    }

    /**
     * 获取焦点框矫正距离
     * @return
     */
    public Rect getCorrectPadding() {
        return mViewLayerWrapper.getCorrectPadding();
    }

    /**
     * 设置特殊样式焦点框的资源id
     * @param laceResourceId
     */
    @Override
    public void setLaceResourceId(int laceResourceId) {
        mViewLayerWrapper.setLaceResourceId(laceResourceId);
    }

    /**
     * 是否显示特殊样式焦点
     * @param laceVisible
     */
    @Override
    public void setLaceVisible(boolean laceVisible) {
        mViewLayerWrapper.setLaceVisible(laceVisible);
    }

    /**
     * 获取是否显示特殊样式焦点
     */
    @Override
    public boolean isLaceVisible() {
        return mViewLayerWrapper.isLaceVisible();
    }

    /**
     * 获取是否正在显示特殊样式焦点
     * @return
     */
    @Override
    public boolean isLaceShowing() {
        return mViewLayerWrapper.isLaceShowing();
    }

    /**
     * 设置特殊样式焦点框矫正距离
     * @param padding
     */
    @Override
    public void setLacePadding(Rect padding) {
        mViewLayerWrapper.setLacePadding(padding);
    }

    /**
     * 获取特殊样式焦点框矫正距离
     * @return
     */
    @Override
    public Rect getLacePadding() {
        return mViewLayerWrapper.getLacePadding();
    }

    /**
     * 设置是否限定焦点框不超出父控件
     * @param restricted
     */
    @Override
    public void setRestrictedBounds(boolean restricted) {
        mViewLayerWrapper.setRestrictedBounds(restricted);
    }

    /**
     * 获取是否限定焦点框不超出父控件
     * @return
     */
    @Override
    public boolean isRestrictedBounds() {
        return mViewLayerWrapper.isRestrictedBounds();
    }

    /**
     * 设置是否用缩放动画
     */
    @Override
    public void setUseZoomAnimation(boolean ZoomAnimation) {
        mViewLayerWrapper.setUseZoomAnimation(ZoomAnimation);
    }

    /**
     * 获取是否用缩放动画
     */
    @Override
    public boolean isUseZoomAnimation() {
        return mViewLayerWrapper.isUseZoomAnimation();
    }

    /**
     * 设置缩放动画放大倍数
     */
    @Override
    public void setZoomAnimationRatio(float zoomAnimationRatio) {
        mViewLayerWrapper.setZoomAnimationRatio(zoomAnimationRatio);
    }

    /**
     * 获取缩放动画放大倍数
     */
    @Override
    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    /**
     * 缩放动画时是否置于TOP
     * @param bringTOFront
     */
    @Override
    public void setBringToFrontWhenZoomAnimation(boolean bringTOFront) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(bringTOFront);
    }

    /**
     * 缩放动画时是否置于TOP
     */
    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    /**
     * This subscript method and the ones after it only forward to the wrapper, which stores the
     * resource id, visibility, size, padding and alignment.
     */
    @Override
    public void setSubscriptResourceId(int subscriptResourceId) {
        mViewLayerWrapper.setSubscriptResourceId(subscriptResourceId);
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
    public void setSubscriptSize(int width, int height) {
        mViewLayerWrapper.setSubscriptSize(width, height);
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

    /**
     * 设置焦点框alpha
     * @param alpha
     */
    @Override
    public void setFocusAlpha(int alpha) {
        mViewLayerWrapper.setFocusAlpha(alpha);
    }

    /**
     * 焦点框alpha
     * @return
     */
    @Override
    public int getFocusAlpha() {
        return mViewLayerWrapper.getFocusAlpha();
    }

    @Override
    protected void drawableStateChanged() {
        // ImageView updates its own drawable state first, and the wrapper then follows the same
        // checked or focused change.
        super.drawableStateChanged();
        ((ViewLayerWrapperKit)mViewLayerWrapper).drawableStateChanged();
    }

    /**
     * The wrapper draws first, so the image ImageView paints afterwards lands over it wherever
     * they overlap. A plain View subclass such as this one has onDraw called by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit)mViewLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }
}
