/*
 * Gives a RadioButton the fabric focus, lace, subscript and zoom layers by forwarding its
 * ViewLayerWrapper methods to a ViewLayerWrapperImpl that each constructor creates and binds to
 * this button. Focus changes, drawable state changes and drawing reach that helper through a cast
 * to ViewLayerWrapperKit, so the helper must implement both interfaces. A FilmLayerFactory is
 * built lazily from an overridable layer processor. The focus log also records the cause, and
 * drawableStateChanged skips the helper while it is still unassigned.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

public class FabricRadioButton extends RadioButton implements ViewLayerWrapper {

	/**
	 * Holds the layer settings behind the forwarding methods. It is null until super() returns in
	 * a constructor, and the focus, state and draw hooks cast it to ViewLayerWrapperKit.
	 */
	protected ViewLayerWrapper mViewLayerWrapper;

	public FabricRadioButton(Context context) {
		super(context);

		mViewLayerWrapper = new ViewLayerWrapperImpl(this);

		initView();
	}

	public FabricRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		mViewLayerWrapper = new ViewLayerWrapperImpl(this);

		initView();
	}

	public FabricRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mViewLayerWrapper = new ViewLayerWrapperImpl(this);

		initView();
	}

	/**
	 * Subclass hook that runs at the end of every constructor, after the wrapper is created, so
	 * overrides can already call the forwarding setters; it is empty here.
	 */
	protected void initView() {

	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		// After the superclass runs, the auto-display setting becomes the display flag and the
		// cause is focused. With auto display off, a focus gain is reported without asking for the
		// focus to be shown.
		focusEventHandler(gainFocus, isAutoDisplayFocus(), this, FocusCause.focused);
	}

	/**
	 * Shared path for real and requested focus: it logs visibility, flags and cause, then passes
	 * all four values to the helper, which decides what to draw.
	 */
	protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, FocusCause cause) {

		Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(),
				  "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus, "; cause :", cause);

		((ViewLayerWrapperKit) mViewLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
	}

	@Override
	public void focusEventHandler(boolean isFocus) {

		// A manual request always asks for display and uses cause none, ignoring the auto-display
		// setting.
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

	/**
	 * Cached factory that stays null until getFilmLayerFactory first runs.
	 */
	protected FilmLayerFactory mFilmLayerFactory;
	@Override
	public FilmLayerFactory getFilmLayerFactory() {

		// Created once, from the context and whatever onCreateLayerProcessor returns at that first
		// call; a processor supplied afterwards is not picked up.
		if (mFilmLayerFactory == null) {
			mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
		}

		return mFilmLayerFactory;
	}

	/**
	 * Subclasses override this to supply a processor; the default passes null to FilmLayerFactory.
	 */
	protected LayerProcessor onCreateLayerProcessor() {

		return null;
	}

	@Override
	public void setResourceId(int resourceKey, int resourceId) {

		mViewLayerWrapper.setResourceId(resourceKey, resourceId);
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
	public void setFocusResourceId(int resourceId) {

		mViewLayerWrapper.setFocusResourceId(resourceId);
	}

	@Override
	public void setCorrectPadding(Rect rect) {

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
	public void setLaceVisible(boolean isLaceVisible) {

		mViewLayerWrapper.setLaceVisible(isLaceVisible);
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
	public void setRestrictedBounds(boolean isRestricted) {

		mViewLayerWrapper.setRestrictedBounds(isRestricted);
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
	public void setZoomAnimationRatio(float ratio) {

		mViewLayerWrapper.setZoomAnimationRatio(ratio);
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
	public void setSubscriptResourceId(int resourceId) {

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
	public void setSubscriptSize(int width, int height) {

		mViewLayerWrapper.setSubscriptSize(width, height);
	}

	@Override
	public void setSubscriptCorrectPadding(Rect rect) {

		mViewLayerWrapper.setSubscriptCorrectPadding(rect);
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
	public void setFocusCause(FocusCause cause) {

		mViewLayerWrapper.setFocusCause(cause);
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

		super.drawableStateChanged();

		// A superclass constructor can reach this method before the field is assigned, since
		// assignment happens only after super returns. The null check skips the helper on such a
		// call instead of dereferencing null.
		if (mViewLayerWrapper != null) {
			((ViewLayerWrapperKit) mViewLayerWrapper).drawableStateChanged();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		((ViewLayerWrapperKit) mViewLayerWrapper).onDraw(canvas);

		// The helper paints first, so the button's own drawable and text are drawn on top of its
		// layers.
		super.onDraw(canvas);
	}

}
