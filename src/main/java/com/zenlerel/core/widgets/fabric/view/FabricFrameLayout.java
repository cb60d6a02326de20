/*
 * A FrameLayout that hands its focus highlight, lace, subscript, zoom animation, foreground and
 * activity lifecycle handling to a ViewGroupLayerWrapperImpl built around this view. Framework
 * callbacks feed that wrapper: onFocusChanged and drawableStateChanged pass state changes through
 * after the superclass runs, and onDraw lets the wrapper paint before the layout's own drawing.
 * Almost every public method is a one-line pass-through, so the wrapper holds the real state and
 * this class keeps only the lazily built FilmLayerFactory. Subclasses customise behaviour through
 * initView, the four-argument focusEventHandler and onCreateLayerProcessor.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

/**
 * 多视图图层的FrameLayout
 *
 */
public class FabricFrameLayout extends FrameLayout implements ViewGroupLayerWrapper {

    /**
     * Set in a field initializer, which Java runs after the FrameLayout super constructor returns
     * and before the constructor body, so the wrapper already exists when initView is called.
     */
    protected ViewGroupLayerWrapper mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);

    public FabricFrameLayout(Context context) {
        super(context);
        initView();
    }

    public FabricFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Empty hook called as the last step of each of the three constructors, so a subclass can
     * configure focus and layer options there with the wrapper already in place.
     */
    protected void initView() {

    }

    /**
     * 切换焦点
     *
     * @param gainFocus         是否得到焦点
     * @param direction         焦点转移的方向 {@link View#FOCUS_BACKWARD}, {@link View#FOCUS_DOWN}, {@link
     *                          View#FOCUS_FORWARD}, {@link View#FOCUS_LEFT}, and {@link View#FOCUS_RIGHT}.
     * @param previouslyFocusedRect 之前获取的焦点的view的边界区域
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The superclass runs first so the framework's own focus state is updated before the
        // wrapper reacts to it.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Framework-driven changes pass the auto-display setting as the display flag and tag the
        // cause as focused; with auto display turned off, the wrapper is told not to display focus
        // even when focus is gained.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
    }

    /**
     * 这里供子类 重写，以处理焦点变换 重写时，一定要调用该方法，且 mIsFocusVisible，mIsAutoDisplayFocus均为true时，才显示焦点
     * mIsFocusVisible：设置焦点是否显示 ,mIsAutoDisplayFocus：设置焦点是否自动显示（也就是不由调用者控制显示时的自定义方法）
     *
     * @param isFocus        是否处于焦点状态
     * @param isDisplayFocus 是否显示焦点
     * @param v              有焦点的view
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, FocusCause cause) {

        // Only logs; the handling is the call below, which reaches focusEventHandler through a
        // cast to ViewGroupLayerWrapperKit, so the wrapper object must implement that type as well
        // as ViewGroupLayerWrapper or a ClassCastException is thrown.
        DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus);
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }


    /**
     * 设置状态是否有焦点，子类重写时，需要先调用 super. 其他接口同样。
     */
    public void focusEventHandler(boolean isFocus) {
        // Manual path: unlike onFocusChanged it ignores the auto-display setting and passes true
        // for display with cause none, so callers can drive the highlight themselves, for example
        // after setAutoDisplayFocus(false).
        focusEventHandler(isFocus, true, this, FocusCause.none);
    }


    @Override
    public View getSelfView() {
        // Lets code that holds only the interface reach the concrete view.
        return this;
    }

    /**
     * This and the following accessors store nothing locally; each read returns whatever the
     * wrapper currently holds.
     */
    @Override
    public boolean isFocusShowing() {
        return mViewGroupLayerWrapper.isFocusShowing();
    }

    /**
     * 设置焦点显示或隐蔽 , 注意触摸模式时要重试调用视图的requestFocus(int)函数才能触发Focus
     *
     * @param visible true显示, false隐藏
     */
    @Override
    public void setFocusVisible(boolean visible) {
        mViewGroupLayerWrapper.setFocusVisible(visible);
    }


    @Override
    public boolean isFocusVisible() {
        return mViewGroupLayerWrapper.isFocusVisible();
    }

    /**
     * 设置控件获得或者失去焦点时，view内部是否自动显示焦点
     *
     * @param isAutoDisplayFocus true,自动显示焦点
     */
    @Override
    public void setAutoDisplayFocus(boolean isAutoDisplayFocus) {
        mViewGroupLayerWrapper.setAutoDisplayFocus(isAutoDisplayFocus);
    }

    /**
     * 获取是否自动显示焦点
     *
     * @return true，自动显示焦点；
     */
    @Override
    public boolean isAutoDisplayFocus() {
        return mViewGroupLayerWrapper.isAutoDisplayFocus();
    }


    /**
     * 焦点刷新,当焦点发生变换的时候，表现错误时，可以尝试调用该接口做修复
     */
    @Override
    public void redrawFocus() {
        mViewGroupLayerWrapper.redrawFocus();
    }

    /**
     * Null until getFilmLayerFactory first runs; being protected, a subclass can assign its own
     * factory before that first call.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    /** 获取图像处理工厂类 */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // Created on first request only, so onCreateLayerProcessor is consulted once per view and
        // a processor it would return later is never used.
        if(mFilmLayerFactory == null){
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /** 为计算焦点图像处理差异化而选择的计算器*/
    protected LayerProcessor onCreateLayerProcessor() {
        // The default null is passed straight into the FilmLayerFactory constructor.
        return null;
    }

    @Override
    public void setResourceId(int index, int resourceId) {
        mViewGroupLayerWrapper.setResourceId(index, resourceId);
    }

    @Override
    public void setActivityResume(Activity activity) {
        // Resume and pause are forwarded unchanged; this view does not track the activity itself.
        mViewGroupLayerWrapper.setActivityResume(activity);
    }

    @Override
    public void setActivityPause(Activity activity) {
        mViewGroupLayerWrapper.setActivityPause(activity);
    }

    @Override
    public void setFocusResourceId(int resourceId) {
        mViewGroupLayerWrapper.setFocusResourceId(resourceId);
    }

    @Override
    public void setCorrectPadding(Rect rect) {
        // The Rect is handed to the wrapper as is, and getCorrectPadding returns what the wrapper
        // gives back.
        mViewGroupLayerWrapper.setCorrectPadding(rect);
    }

    @Override
    public Rect getCorrectPadding() {
        return mViewGroupLayerWrapper.getCorrectPadding();
    }


    @Override
    public void setLaceResourceId(int resourceId) {
        mViewGroupLayerWrapper.setLaceResourceId(resourceId);
    }

    @Override
    public void setLaceVisible(boolean visibility) {
        mViewGroupLayerWrapper.setLaceVisible(visibility);
    }

    @Override
    public boolean isLaceVisible() {
        return mViewGroupLayerWrapper.isLaceVisible();
    }

    @Override
    public boolean isLaceShowing() {
        return mViewGroupLayerWrapper.isLaceShowing();
    }

    @Override
    public void setLacePadding(Rect rect) {
        mViewGroupLayerWrapper.setLacePadding(rect);
    }

    @Override
    public Rect getLacePadding() {
        return mViewGroupLayerWrapper.getLacePadding();
    }

    @Override
    public void setRestrictedBounds(boolean isRestrictedBounds) {
        mViewGroupLayerWrapper.setRestrictedBounds(isRestrictedBounds);
    }

    @Override
    public boolean isRestrictedBounds() {
        return mViewGroupLayerWrapper.isRestrictedBounds();
    }

    @Override
    public void setUseZoomAnimation(boolean isUseZoomAnimation) {
        // Zoom flag, ratio and bring-to-front option live only in the wrapper, which applies them
        // on focus changes.
        mViewGroupLayerWrapper.setUseZoomAnimation(isUseZoomAnimation);
    }

    @Override
    public boolean isUseZoomAnimation() {
        return mViewGroupLayerWrapper.isUseZoomAnimation();
    }

    @Override
    public void setZoomAnimationRatio(float zoomAnimationRatio) {
        mViewGroupLayerWrapper.setZoomAnimationRatio(zoomAnimationRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewGroupLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean isBringToFrontWhenZoomAnimation) {
        mViewGroupLayerWrapper.setBringToFrontWhenZoomAnimation(isBringToFrontWhenZoomAnimation);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewGroupLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int resourceId) {
        // Subscript resource, visibility, size, padding and alignment are all forwarded without
        // checks.
        mViewGroupLayerWrapper.setSubscriptResourceId(resourceId);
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
    public void setSubscriptSize(int scaleWidth, int scaleHeight) {
        mViewGroupLayerWrapper.setSubscriptSize(scaleWidth, scaleHeight);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect padding) {
        mViewGroupLayerWrapper.setSubscriptCorrectPadding(padding);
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
    public void setFocusCause(FocusCause focusCause) {
        mViewGroupLayerWrapper.setFocusCause(focusCause);
    }

    @Override
    public void setFocusAlpha(int alpha) {
        mViewGroupLayerWrapper.setFocusAlpha(alpha);
    }

    @Override
    public int getFocusAlpha() {
        return mViewGroupLayerWrapper.getFocusAlpha();
    }

    @Override
    protected void drawableStateChanged() {
        // The framework update runs first, then the wrapper is notified through the same Kit cast
        // used for focus events.
        super.drawableStateChanged();
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewGroupLayerWrapperKit)mViewGroupLayerWrapper).onDraw(canvas);
        // The wrapper paints first, so anything it draws on the canvas lies beneath what
        // FrameLayout draws in super.onDraw.
        super.onDraw(canvas);
    }

    @Override
    public ImageView getForegroundView() {
        // The foreground ImageView comes from the wrapper; nothing in this class adds it as a
        // child.
        return mViewGroupLayerWrapper.getForegroundView();
    }

    @Override
    public void setForegroundScaleRatio(float scalRatio) {
        mViewGroupLayerWrapper.setForegroundScaleRatio(scalRatio);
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
