/*
 * Gives a RadioButton the layer behaviour declared by ViewLayerWrapper by forwarding each
 * interface call to a ViewLayerWrapperImpl bound to this button. Each constructor calls super,
 * builds that wrapper, then runs the initView hook. Focus changes, drawable-state changes and
 * drawing pass to the wrapper through its ViewLayerWrapperKit side. The FilmLayerFactory is built
 * lazily from the context and an overridable layer processor. It follows the same pattern as
 * FabricLinearLayout, but uses the single-view wrapper types and guards the drawable-state
 * callback against running before the wrapper exists.
 */
package com.zenlerel.core.widgets.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.widgets.fabric.drawable.LocalLayerWrapper;
import com.zenlerel.core.widgets.fabric.engine.FilmLayerFactory;
import com.zenlerel.core.widgets.fabric.engine.LayerProcessor;


public class FabricRadioButton extends RadioButton implements ViewLayerWrapper{

    public FabricRadioButton(Context context) {
        super(context);
        // The wrapper is set before initView, so subclass overrides of initView can use it.
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }

    public FabricRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewLayerWrapper = new ViewLayerWrapperImpl(this);
        initView();
    }



    /**
     * Declared below the constructors but still a plain field with no initializer, so it is null
     * for the whole superclass constructor. The casts in the focus, drawable-state and draw
     * callbacks require the stored object to also implement ViewLayerWrapperKit.
     */
    protected ViewLayerWrapper mViewLayerWrapper;

    /**
     * Empty hook, the last step of every constructor; override it for subclass setup.
     */
    protected void initView() {

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // A real focus change displays focus only when auto display is enabled. It is tagged
        // FocusCause.focused, with the button itself as the child.
        focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
    }


    /**
     * Logs the flags and the cause, then passes the four arguments unchanged to the wrapper.
     * Overriding this method intercepts both framework focus changes and the public
     * focusEventHandler(boolean).
     */
    protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View child, FocusCause focusCause) {
        DebugLog.d("focusEventHandler mIsFocusVisible:", isFocusVisible(), "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus,"; cause :",focusCause);
        ((ViewLayerWrapperKit)mViewLayerWrapper).focusEventHandler(isFocus,isDisplayFocus,child,focusCause);
    }

    /**
     * Always requests display and tags the event FocusCause.none, so a caller can show focus even
     * when auto display is off. For example, with auto display off, a framework focus gain passes
     * false, but focusEventHandler(true) passes true.
     */
    public void focusEventHandler(boolean isFocus) {
        focusEventHandler(isFocus, true, this, FocusCause.none);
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
    public void setFocusVisible(boolean visible) {
        mViewLayerWrapper.setFocusVisible(visible);
    }

    @Override
    public boolean isFocusVisible() {
        return mViewLayerWrapper.isFocusVisible();
    }

    @Override
    public void setAutoDisplayFocus(boolean autoShow) {
        mViewLayerWrapper.setAutoDisplayFocus(autoShow);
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
     * Cached factory, null until the first getFilmLayerFactory call.
     */
    protected FilmLayerFactory mFilmLayerFactory;

    @Override
    public FilmLayerFactory getFilmLayerFactory() {
        // The factory is created once. onCreateLayerProcessor is asked only at this moment, so its
        // result stays fixed for the rest of the button's life.
        if (mFilmLayerFactory == null) {
            mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
        }
        return mFilmLayerFactory;
    }

    /**
     * By default no processor (null) is given to the factory. Subclasses override this to provide
     * one, and it takes effect only if done before the first getFilmLayerFactory call.
     */
    protected LayerProcessor onCreateLayerProcessor() {
        return null;
    }

    @Override
    public void setResourceId(int attrLocalLayer, int resourceId) {
        mViewLayerWrapper.setResourceId(attrLocalLayer, resourceId);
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
    public void setFocusResourceId(int focusResId) {
        mViewLayerWrapper.setFocusResourceId(focusResId);
    }

    @Override
    public void setCorrectPadding(Rect correctPadding) {
        mViewLayerWrapper.setCorrectPadding(correctPadding);
    }

    @Override
    public Rect getCorrectPadding() {
        return mViewLayerWrapper.getCorrectPadding();
    }

    @Override
    public void setLaceResourceId(int laceResId) {
        mViewLayerWrapper.setLaceResourceId(laceResId);
    }

    @Override
    public void setLaceVisible(boolean laceVisible) {
        mViewLayerWrapper.setLaceVisible(laceVisible);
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
    public void setLacePadding(Rect lacePadding) {
        mViewLayerWrapper.setLacePadding(lacePadding);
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
    public void setSubscriptResourceId(int subscriptResId) {
        mViewLayerWrapper.setSubscriptResourceId(subscriptResId);
    }

    @Override
    public void setSubscriptShow(boolean isSubscriptShow) {
        mViewLayerWrapper.setSubscriptShow(isSubscriptShow);
    }

    @Override
    public boolean isSubscriptShowing() {
        return mViewLayerWrapper.isSubscriptShowing();
    }

    @Override
    public void setSubscriptSize(int subWidth, int subHeight) {
        mViewLayerWrapper.setSubscriptSize(subWidth, subHeight);
    }

    @Override
    public void setSubscriptCorrectPadding(Rect subsCorrectPadding) {
        mViewLayerWrapper.setSubscriptCorrectPadding(subsCorrectPadding);
    }

    @Override
    public Rect getSubscriptCorrectPadding() {
        return mViewLayerWrapper.getSubscriptCorrectPadding();
    }

    @Override
    public void setSubscriptWeight(LocalLayerWrapper.AlignWeight subsAlignWeight) {
        mViewLayerWrapper.setSubscriptWeight(subsAlignWeight);
    }

    @Override
    public LocalLayerWrapper.AlignWeight getSubscriptWeight() {
        return mViewLayerWrapper.getSubscriptWeight();
    }

    @Override
    public void setFocusCause(FocusCause mFocusCause) {
        mViewLayerWrapper.setFocusCause(mFocusCause);
    }

    @Override
    public void setFocusAlpha(int focusAlpha) {
        mViewLayerWrapper.setFocusAlpha(focusAlpha);
    }

    @Override
    public int getFocusAlpha() {
        return mViewLayerWrapper.getFocusAlpha();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // If the superclass constructor reaches this callback, mViewLayerWrapper is still null,
        // because it is assigned only after super(...) returns. The check skips forwarding in that
        // case instead of failing on the cast target.
        if (mViewLayerWrapper != null) {
            ((ViewLayerWrapperKit)mViewLayerWrapper).drawableStateChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((ViewLayerWrapperKit)mViewLayerWrapper).onDraw(canvas);
        // The wrapper's output is drawn first, and the button's own drawing (its check drawable
        // and text) is painted over it.
        super.onDraw(canvas);
    }
}
