/*
 * An EditText that routes its focus-frame, lace, subscript and zoom-animation settings to a
 * ViewLayerWrapperImpl constructed with itself as owner. Focus callbacks, drawable-state changes
 * and draw passes reach the wrapper through its ViewLayerWrapperKit side, and every other
 * interface method is a direct forward. Because the wrapper comes from a field initializer, it is
 * available to initView but not during the EditText superclass constructor. The FilmLayerFactory
 * is created lazily, taking its LayerProcessor from onCreateLayerProcessor.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;

public class FabricEditText extends EditText implements ViewLayerWrapper {

    /**
     * Assigned after super(...) returns and before initView. Subclasses may reassign it, but the
     * object must implement ViewLayerWrapperKit or the casts in focusEventHandler,
     * drawableStateChanged and onDraw throw ClassCastException.
     */
    protected ViewLayerWrapper mViewLayerWrapper = new ViewLayerWrapperImpl(this);
    /**
     * Null until getFilmLayerFactory first runs; afterwards that same factory is returned.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    public FabricEditText(Context context) {
        super(context);
        initView();
    }

    public FabricEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FabricEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Empty hook run at the end of each constructor. Subclass fields are not yet initialized at
     * that point, since subclass initializers run only after this constructor finishes.
     */
    protected void initView() {
    }

    /**
     * The EditText's own focus handling runs first. The wrapper is then told of the change, with
     * the auto-display setting as the display flag and FocusCause.focused as the cause.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
    }

    /**
     * Writes a debug line with the focus-visible flag and each argument, then forwards to the
     * wrapper. The framework path and the public overload both pass through here.
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, FocusCause cause) {
        DebugLog.d("focusEventHandler mIsFocusVisible:",isFocusVisible(),"; isDisplayFocus:" ,isDisplayFocus," ; isFocus :",isFocus,"; cause :",cause);
        ((ViewLayerWrapper.ViewLayerWrapperKit) mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
    }

    /**
     * For showing or hiding focus by hand. The display flag is fixed at true regardless of the
     * auto-display setting, and the cause is FocusCause.none.
     */
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, FocusCause.none);
    }

    /**
     * Returns the view itself, which is also the owner passed to the wrapper.
     */
    @Override
    public View getSelfView() {
        return this;
    }


    /**
     * Each method from here to getFocusAlpha only forwards to mViewLayerWrapper; the settings live
     * in the wrapper, not in this class.
     */
    @Override
    public boolean isFocusShowing() {
        return mViewLayerWrapper.isFocusShowing();
    }

    @Override
    public void setFocusVisible(boolean focusVisible) {
        mViewLayerWrapper.setFocusVisible(focusVisible);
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
     * The processor is requested once, when the factory is built. Later calls return the stored
     * factory without consulting onCreateLayerProcessor again.
     */
    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * Override to supply a processor to the factory; the base version passes null.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    @Override
    public void setResourceId(int focus, int focusBorder) {
        mViewLayerWrapper.setResourceId(focus, focusBorder);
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
    public void setFocusResourceId(int resId) {
        mViewLayerWrapper.setFocusResourceId(resId);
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
    public void setLaceResourceId(int resId) {
        mViewLayerWrapper.setLaceResourceId(resId);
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
    public void setZoomAnimationRatio(float zoomAnimationRatio) {
        mViewLayerWrapper.setZoomAnimationRatio(zoomAnimationRatio);
    }

    @Override
    public float getZoomAnimationRatio() {
        return mViewLayerWrapper.getZoomAnimationRatio();
    }

    @Override
    public void setBringToFrontWhenZoomAnimation(boolean bringToFront) {
        mViewLayerWrapper.setBringToFrontWhenZoomAnimation(bringToFront);
    }

    @Override
    public boolean isBringToFrontWhenZoomAnimation() {
        return mViewLayerWrapper.isBringToFrontWhenZoomAnimation();
    }

    @Override
    public void setSubscriptResourceId(int resId) {
        mViewLayerWrapper.setSubscriptResourceId(resId);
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

    /**
     * A call made during the superclass constructor would find mViewLayerWrapper null, since the
     * field initializer has not run yet. The guard lets the EditText's own state update proceed
     * anyway.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mViewLayerWrapper != null) {
            ((ViewLayerWrapper.ViewLayerWrapperKit) mViewLayerWrapper).drawableStateChanged();
        }
    }

    /**
     * Wrapper drawing happens before super.onDraw, so the EditText's text is painted over whatever
     * the wrapper adds in the same pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapper.ViewLayerWrapperKit) mViewLayerWrapper).onDraw(canvas);
        super.onDraw(canvas);
    }

}
