/*
 * An ImageView that hands its focus highlight, lace, subscript, zoom animation and activity
 * lifecycle handling to a ViewLayerWrapperImpl built around this view. Focus changes and
 * drawable-state changes reach the wrapper after the ImageView superclass has handled them, and
 * onDraw lets the wrapper paint before the image itself. Almost every public method forwards
 * directly to mViewLayerWrapper, which holds the state; only the FilmLayerFactory is kept here and
 * built lazily. Subclasses hook in through initView, the four-argument focusEventHandler and
 * onCreateLayerProcessor.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

public class FabricImageView extends ImageView implements ViewLayerWrapper {

    /**
     * Set in a field initializer, which Java runs after the ImageView super constructor returns
     * and before the constructor body, so the wrapper exists by the time initView is called.
     */
    protected ViewLayerWrapper mViewLayerWrapper = new ViewLayerWrapperImpl(this);

    public FabricImageView(Context context) {
        super(context);
        initView();
    }

    public FabricImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Empty hook called as the last step of each of the three constructors, with the wrapper
     * already in place, for subclass setup.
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
        // Superclass first, so the framework's focus state is current before the wrapper reacts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Framework-driven changes use the auto-display setting as the display flag and tag the
        // cause as focused; with auto display off, gaining focus does not ask the wrapper to
        // display it.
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
        // Logs the cause as well; the work is done by the next call, which casts the wrapper to
        // ViewLayerWrapperKit, so the wrapper must implement that type or a ClassCastException is
        // thrown.
        DebugLog.d("focusEventHandler mIsFocusVisible:",isFocusVisible(),"; isDisplayFocus:", isDisplayFocus , " ; isFocus :", isFocus, "; cause :", cause);
        ((ViewLayerWrapperKit)mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }


    /**
     * 设置状态是否有焦点，子类重写时，需要先调用 super. 其他接口同样。
     */
    public void focusEventHandler(boolean isFocus) {
        // Manual path that ignores the auto-display setting: it passes true for display and cause
        // none, letting callers drive the highlight after turning auto display off.
        focusEventHandler(isFocus, true, this, FocusCause.none);
    }


    @Override
    public View getSelfView() {
        // Lets code holding only the interface reach the concrete view.
        return this;
    }

    @Override
    public boolean isFocusShowing() {
        // This and the following accessors hold no local copy; reads return the wrapper's current
        // values.
        return mViewLayerWrapper.isFocusShowing();
    }

    /**
     * 设置焦点显示或隐蔽 , 注意触摸模式时要重试调用视图的requestFocus(int)函数才能触发Focus
     *
     * @param visible true显示, false隐藏
     */
    @Override
    public void setFocusVisible(boolean visible) {
        mViewLayerWrapper.setFocusVisible(visible);
    }


    @Override
    public boolean isFocusVisible() {
        return mViewLayerWrapper.isFocusVisible();
    }

    /**
     * 设置控件获得或者失去焦点时，view内部是否自动显示焦点
     *
     * @param isAutoDisplayFocus true,自动显示焦点
     */
    @Override
    public void setAutoDisplayFocus(boolean isAutoDisplayFocus) {
        mViewLayerWrapper.setAutoDisplayFocus(isAutoDisplayFocus);
    }

    /**
     * 获取是否自动显示焦点
     *
     * @return true，自动显示焦点；
     */
    @Override
    public boolean isAutoDisplayFocus() {
        return mViewLayerWrapper.isAutoDisplayFocus();
    }


    /**
     * 焦点刷新,当焦点发生变换的时候，表现错误时，可以尝试调用该接口做修复
     */
    @Override
    public void redrawFocus() {
        mViewLayerWrapper.redrawFocus();
    }

    /**
     * Null until getFilmLayerFactory first runs; a subclass may assign its own factory before
     * then.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    /** 获取图像处理工厂类 */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // Built on first request only, so onCreateLayerProcessor is asked once per view and later
        // overrides of its result are never seen.
        if(mFilmLayerFactory == null){
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /** 为计算焦点图像处理差异化而选择的计算器*/
    protected LayerProcessor onCreateLayerProcessor() {
        // The default null goes straight into the FilmLayerFactory constructor.
        return null;
    }

    @Override
    public void setResourceId(int index, int resourceId) {
        mViewLayerWrapper.setResourceId(index, resourceId);
    }

    @Override
    public void setActivityResume(Activity activity) {
        // Lifecycle calls are forwarded unchanged; this view keeps no reference to the activity.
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
        // The Rect is passed to the wrapper as is; getCorrectPadding returns whatever the wrapper
        // holds.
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
    public void setLaceVisible(boolean visibility) {
        mViewLayerWrapper.setLaceVisible(visibility);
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
        // Zoom flag, ratio and bring-to-front option are stored only in the wrapper, which applies
        // them when focus changes.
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
    public void setBringToFrontWhenZoomAnimation(boolean isBringToFrontWhenZoomAnimation) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(isBringToFrontWhenZoomAnimation);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int resourceId) {
        // Subscript resource, visibility, size, padding and alignment are forwarded without
        // checks.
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
    public void setSubscriptSize(int scaleWidth, int scaleHeight) {
        mViewLayerWrapper.setSubscriptSize(scaleWidth, scaleHeight);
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

    @Override
    protected void drawableStateChanged() {
        // The framework state update runs first, then the wrapper is told through the same Kit
        // cast used for focus events.
        super.drawableStateChanged();
        ((ViewLayerWrapperKit)mViewLayerWrapper).drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit)mViewLayerWrapper).onDraw(canvas);
        // The wrapper paints first, so whatever it draws lies beneath the image drawable that
        // ImageView draws in super.onDraw.
        super.onDraw(canvas);
    }
}
