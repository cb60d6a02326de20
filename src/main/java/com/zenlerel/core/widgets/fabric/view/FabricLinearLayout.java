/*
 * Extends LinearLayout so the layout carries the focus, lace, subscript and zoom settings that
 * ViewGroupLayerWrapper declares, while keeping no layer state of its own. Each constructor builds
 * a ViewGroupLayerWrapperImpl bound to this view and then runs initView. Most interface methods
 * forward straight to that wrapper. Framework focus changes, drawable-state changes and drawing
 * reach it through its ViewGroupLayerWrapperKit side. The FilmLayerFactory is the one object built
 * here, lazily, from the context and an overridable layer processor.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;


public class FabricLinearLayout extends LinearLayout implements ViewGroupLayerWrapper {

    /**
     * Receives the forwarded layer calls and is assigned in each constructor right after
     * super(...) returns. The focus, drawable-state and draw callbacks cast it to
     * ViewGroupLayerWrapperKit. A subclass that replaces it must supply an object implementing
     * both interfaces, or those casts throw ClassCastException.
     */
    protected ViewGroupLayerWrapper mViewGroupLayerWrapper;

    public FabricLinearLayout(Context context) {
        super(context);
        // The wrapper is created before initView, so subclass overrides of initView can already
        // use it.
        mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
        initView();
    }

    public FabricLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
        initView();
    }

    public FabricLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
        initView();
    }

    /**
     * Empty hook run as the last step of every constructor; subclasses override it for their own
     * setup.
     */
    protected void initView() {

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // A framework focus change displays focus only when auto display is enabled. It is tagged
        // FocusCause.focused, with the layout itself passed as the child.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
    }

    /**
     * Logs the current flags, then passes all four arguments unchanged to the wrapper. Overriding
     * this method intercepts both framework focus changes and calls to the public
     * focusEventHandler(boolean).
     */
    protected void focusEventHandler(boolean isFocus,boolean isDisplayFocus, View child, ViewLayerWrapper.FocusCause focusCause) {
        DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus);
        ((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, child, focusCause);
    }

    /**
     * Entry point for driving focus from code. It always passes isDisplayFocus as true, whatever
     * setAutoDisplayFocus chose, and tags the event FocusCause.none. For example, with auto
     * display off, a real focus gain passes false, but focusEventHandler(true) passes true.
     */
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, ViewLayerWrapper.FocusCause.none);
    }

    /**
     * Returns the same object the wrapper was constructed with.
     */
    public View getSelfView() {
        return this;
    }


    public boolean isFocusShowing() {
        return mViewGroupLayerWrapper.isFocusShowing();
    }

    public void setFocusVisible(boolean visible) {
        mViewGroupLayerWrapper.setFocusVisible(visible);
    }
    @Override
    public boolean isFocusVisible() {
        return mViewGroupLayerWrapper.isFocusVisible();
    }


     public void setAutoDisplayFocus(boolean autoShow) {
        mViewGroupLayerWrapper.setAutoDisplayFocus(autoShow);
    }

    public boolean isAutoDisplayFocus() {
        return mViewGroupLayerWrapper.isAutoDisplayFocus();
    }

    public void redrawFocus() {
        mViewGroupLayerWrapper.redrawFocus();
    }

    /**
     * Null until the first getFilmLayerFactory call; after that the same instance is reused.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // onCreateLayerProcessor is consulted only on this first call. A processor a subclass
        // would return later is therefore never picked up once the factory exists.
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext() , onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * Hook for subclasses to supply the processor given to the FilmLayerFactory; by default the
     * factory receives null.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    public void setResourceId(int attrLocalLayer, int resourceId) {
        mViewGroupLayerWrapper.setResourceId(attrLocalLayer, resourceId);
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
    public void setFocusResourceId(int focusResId) {
        mViewGroupLayerWrapper.setFocusResourceId(focusResId);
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
    public void setLaceResourceId(int laceResId) {
        mViewGroupLayerWrapper.setLaceResourceId(laceResId);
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
    public void setRestrictedBounds(boolean isRestrictedBounds) {
        mViewGroupLayerWrapper.setRestrictedBounds(isRestrictedBounds);
    }

    @Override
    public boolean isRestrictedBounds() {
        return mViewGroupLayerWrapper.isRestrictedBounds();
    }

    @Override
    public void setUseZoomAnimation(boolean isUseZoomAnimation) {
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
    public void setSubscriptResourceId(int subscriptResId) {
        mViewGroupLayerWrapper.setSubscriptResourceId(subscriptResId);
    }

    @Override
    public void setSubscriptShow(boolean isSubscriptShow) {
        mViewGroupLayerWrapper.setSubscriptShow(isSubscriptShow);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewGroupLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int subWidth, int subHeight) {
        mViewGroupLayerWrapper.setSubscriptSize(subWidth, subHeight);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect subsCorrectPadding) {
        mViewGroupLayerWrapper.setSubscriptCorrectPadding(subsCorrectPadding);
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mViewGroupLayerWrapper.getSubscriptCorrectPadding();
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight subsAlignWeight) {
        mViewGroupLayerWrapper.setSubscriptWeight(subsAlignWeight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewGroupLayerWrapper.getSubscriptWeight();
    }

    @Override
    public void setFocusCause(ViewLayerWrapper.FocusCause mFocusCause) {
        mViewGroupLayerWrapper.setFocusCause(mFocusCause);
    }

    @Override
    public void setFocusAlpha(int focusAlpha) {
        mViewGroupLayerWrapper.setFocusAlpha(focusAlpha);
    }

    @Override
    public int getFocusAlpha() {
        return mViewGroupLayerWrapper.getFocusAlpha();
    }

    @Override
    public void setForegroundScaleRatio(float foregroundScaleRatio) {

    }

    @Override
    public float getForegroundScaleRatio() {
        return 0;
    }

    @Override
    public void setForegroundWeight(LocalLayerWrapper.AlignWeight foreAlignWeight) {

    }

    @Override
    public LocalLayerWrapper.AlignWeight getForegroundWeight() {
        return null;
    }

    @Override
    public ImageView getForegroundView() {
        return null;
    }

    @Override
    protected void drawableStateChanged() {
        // The superclass updates the layout's own drawables for the new state first, and only then
        // is the wrapper notified.
        super.drawableStateChanged();
        ((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).drawableStateChanged();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).onDraw(canvas);
        // The wrapper draws before the superclass, so anything LinearLayout paints here, such as
        // dividers, lands on top of the wrapper's output. A ViewGroup only gets onDraw when its
        // will-not-draw flag is cleared, so this forwarding does not run otherwise.
        super.onDraw(canvas);
    }
}
