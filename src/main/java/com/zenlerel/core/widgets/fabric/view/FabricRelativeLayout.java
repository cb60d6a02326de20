/*
 * Gives a RelativeLayout the layered focus, lace, subscript, zoom and foreground behaviour of
 * ViewGroupLayerWrapper by forwarding each interface call to a ViewGroupLayerWrapperImpl built
 * around this view. Each constructor builds that helper before running the initView hook, so
 * subclass setup can already use the forwarding methods. Platform callbacks for focus changes,
 * drawable state changes and drawing go to the helper through its ViewGroupLayerWrapperKit side,
 * which the helper must implement for those casts to succeed. A FilmLayerFactory is created lazily
 * on first request from whatever LayerProcessor the onCreateLayerProcessor hook returns.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

public class FabricRelativeLayout extends RelativeLayout implements ViewGroupLayerWrapper {
    /**
     * Owns all layer and focus state for this view; the interface methods below only forward to it
     * and cache nothing, so replacing this object replaces all of that state at once.
     */
    protected ViewGroupLayerWrapper mViewGroupLayerWrapper;

    /**
     * Stays null until the first getFilmLayerFactory call, which creates it; later calls reuse the
     * same instance.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricRelativeLayout(Context context) {
        super(context);
        // Built after super returns and before initView, so initView overrides can call the
        // forwarding methods; each constructor repeats these two steps in this order.
        mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
        initView();
    }

    public FabricRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
        initView();
    }

    public FabricRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
        initView();
    }

    /**
     * Empty hook run as the last step of every constructor; subclasses override it for setup that
     * needs the wrapper already in place.
     */
    protected void initView() {

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Super has already updated the platform focus state; the wrapper is then told, with the
        // display flag taken from the auto-display setting and the cause marked as focused, e.g.
        // focus arriving here with auto-display off reports isFocus true but isDisplayFocus false.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
    }

    /**
     * Logs the current flags, then hands the event to the wrapper through its kit interface;
     * because the public one-argument form calls this method, a subclass override sees every focus
     * event from both paths.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View focusView, ViewLayerWrapper.FocusCause focusCause) {
        DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus);
        ((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, focusView, focusCause);
    }

    /**
     * Lets outside code show or hide the focus by hand: display is forced to true whatever
     * isAutoDisplayFocus says, the focused view is this one and the cause is none.
     */
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, ViewLayerWrapper.FocusCause.none);
    }

    @Override
    public View getSelfView() {
        return this;
    }

    /**
     * From here on each interface getter and setter forwards straight to the wrapper with no extra
     * logic, so their behaviour is entirely the wrapper's.
     */
    @Override
    public boolean isFocusShowing() {
        return mViewGroupLayerWrapper.isFocusShowing();
    }

    @Override
    public void setFocusVisible(boolean isFocusVisible) {
        mViewGroupLayerWrapper.setFocusVisible(isFocusVisible);
    }

    @Override
    public boolean isFocusVisible() {
        return mViewGroupLayerWrapper.isFocusVisible();
    }

    @Override
    public void setAutoDisplayFocus(boolean autoDisplayFocus) {
        mViewGroupLayerWrapper.setAutoDisplayFocus(autoDisplayFocus);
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
        // Created only on the first call, so the processor is requested from
        // onCreateLayerProcessor just once; any change to that hook's result afterwards is never
        // seen.
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * Default hook supplies no processor, so the factory receives null unless a subclass overrides
     * this before the first getFilmLayerFactory call.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    @Override
    public void setResourceId(int bitmapKey, int resourceId) {
        mViewGroupLayerWrapper.setResourceId(bitmapKey, resourceId);
    }

    @Override
    public void setActivityResume(Activity activity) {
        mViewGroupLayerWrapper.setActivityResume(activity);
    }

    @Override
    public void setActivityPause(Activity activity) {
        mViewGroupLayerWrapper.setActivityPause(activity);
    }

    @Override
    public void setFocusResourceId(int focusResourceId) {
        mViewGroupLayerWrapper.setFocusResourceId(focusResourceId);
    }

    @Override
    public void setCorrectPadding(Rect correctPadding) {
        mViewGroupLayerWrapper.setCorrectPadding(correctPadding);
    }

    @Override
    public Rect getCorrectPadding() {
        return mViewGroupLayerWrapper.getCorrectPadding();
    }


    @Override
    public void setLaceResourceId(int laceResourceId) {
        mViewGroupLayerWrapper.setLaceResourceId(laceResourceId);
    }

    @Override
    public void setLaceVisible(boolean laceVisible) {
        mViewGroupLayerWrapper.setLaceVisible(laceVisible);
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
    public void setLacePadding(Rect lacePadding) {
        mViewGroupLayerWrapper.setLacePadding(lacePadding);
    }

    @Override
    public Rect getLacePadding() {
        return mViewGroupLayerWrapper.getLacePadding();
    }

    @Override
    public void setRestrictedBounds(boolean restrictedBounds) {
        mViewGroupLayerWrapper.setRestrictedBounds(restrictedBounds);
    }

    @Override
    public boolean isRestrictedBounds() {
        return mViewGroupLayerWrapper.isRestrictedBounds();
    }

    @Override
    public void setUseZoomAnimation(boolean useZoomAnimation) {
        mViewGroupLayerWrapper.setUseZoomAnimation(useZoomAnimation);
    }

    @Override
    public boolean isUseZoomAnimation() {
        return mViewGroupLayerWrapper.isUseZoomAnimation();
    }

    @Override
    public void setZoomAnimationRatio(float zoomAnimationScaleRatio) {
        mViewGroupLayerWrapper.setZoomAnimationRatio(zoomAnimationScaleRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewGroupLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean bringToFrontWhenZoomAnimation) {
        mViewGroupLayerWrapper.setBringToFrontWhenZoomAnimation(bringToFrontWhenZoomAnimation);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewGroupLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int subscriptResourceId) {
        mViewGroupLayerWrapper.setSubscriptResourceId(subscriptResourceId);
    }

    @Override
    public void setSubscriptShow(boolean isShowSubsript) {
        mViewGroupLayerWrapper.setSubscriptShow(isShowSubsript);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewGroupLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int subscriptWidth, int subscriptHeight) {
        mViewGroupLayerWrapper.setSubscriptSize(subscriptWidth, subscriptHeight);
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
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight alignWeight) {
        mViewGroupLayerWrapper.setSubscriptWeight(alignWeight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewGroupLayerWrapper.getSubscriptWeight();
    }

    @Override
    public void setFocusCause(ViewLayerWrapper.FocusCause focusCause) {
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
        // Super runs first, so the platform has already applied the new state to this view's own
        // drawables before the wrapper's handler runs.
        super.drawableStateChanged();
        ((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewGroupLayerWrapper.ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).onDraw(canvas);
        // The wrapper paints onto the canvas before super.onDraw, so its drawing lies beneath what
        // this view's own onDraw paints, and children are drawn on top of both. As with any
        // ViewGroup, the platform calls onDraw only when the view is not set to skip its own
        // drawing.
        super.onDraw(canvas);
    }

    @Override
    public ImageView getForegroundView() {
        // The foreground methods exist on this layout only; FabricScrollView has no counterparts.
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
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight alignWeight) {
        mViewGroupLayerWrapper.setForegroundWeight(alignWeight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return mViewGroupLayerWrapper.getForegroundWeight();
    }
}
