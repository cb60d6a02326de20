/*
 * Gives a LinearLayout the fabric focus, lace, subscript and zoom layers by forwarding nearly
 * every ViewGroupLayerWrapper method to a ViewGroupLayerWrapperImpl that each constructor creates
 * and binds to this layout. Android callbacks feed that helper. Focus changes and the public
 * focusEventHandler both go through the protected focusEventHandler. Drawable state changes are
 * passed on after the superclass has updated, and onDraw lets the helper paint before the layout's
 * own drawing. A FilmLayerFactory is built lazily from an overridable layer processor, and the
 * foreground members do nothing.
 */
package com.altevel.common.view.fabric.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altevel.common.utils.Logs;
import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.engine.FilmLayerFactory;
import com.altevel.common.view.fabric.engine.LayerProcessor;

public class FabricLinearLayout extends LinearLayout implements ViewGroupLayerWrapper {

	/**
	 * Holds the layer settings behind the forwarding methods and is assigned right after super()
	 * in every constructor. The focus, state and draw hooks cast it to ViewGroupLayerWrapperKit,
	 * so any replacement must implement that interface too, or those hooks throw
	 * ClassCastException.
	 */
	protected ViewGroupLayerWrapper mViewGroupLayerWrapper;

	public FabricLinearLayout(Context context) {
		super(context);

		mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
		
		initView();
	}

	public FabricLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
		
		initView();
	}

	public FabricLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mViewGroupLayerWrapper = new ViewGroupLayerWrapperImpl(this);
		
		initView();
	}

	/**
	 * Subclass hook that runs at the end of every constructor, once the wrapper exists, so
	 * overrides can already use the forwarding setters; it is empty here.
	 */
	protected void initView() {

	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		// The superclass handles focus first. The helper then gets the auto-display setting as its
		// display flag, with cause focused, so with auto display off a real focus gain still
		// arrives but does not ask for the focus to be shown.
		focusEventHandler(gainFocus, isAutoDisplayFocus(), this, ViewLayerWrapper.FocusCause.focused);
	}

	/**
	 * Shared path for real focus changes and explicit requests: it logs the current visibility and
	 * flags, then hands all four values to the helper, which decides what to draw.
	 */
	protected void focusEventHandler(boolean isFocus, boolean isDisplayFocus, View v, ViewLayerWrapper.FocusCause cause) {

		Logs.d("focusEventHandler mIsFocusVisible:", isFocusVisible(),
				  "; isDisplayFocus:", isDisplayFocus, " ; isFocus :", isFocus);

		((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).focusEventHandler(isFocus, isDisplayFocus, v, cause);
	}

	@Override
	public void focusEventHandler(boolean isFocus) {

		// An explicit request always asks for display and reports cause none, whatever the
		// auto-display setting, with this layout as the view.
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

	/**
	 * Cached factory that stays null until the first getFilmLayerFactory call.
	 */
	protected FilmLayerFactory mFilmLayerFactory;
	@Override
	public FilmLayerFactory getFilmLayerFactory() {

		// Built only once, from this view's context and whatever onCreateLayerProcessor returns at
		// that first call; a processor supplied later is never used.
		if (mFilmLayerFactory == null) {
			mFilmLayerFactory = new FilmLayerFactory(getContext(), onCreateLayerProcessor());
		}

		return mFilmLayerFactory;
	}

	/**
	 * Subclasses override this to give the factory a processor; the default hands null to the
	 * FilmLayerFactory constructor.
	 */
	protected LayerProcessor onCreateLayerProcessor() {

		return null;
	}

	@Override
	public void setResourceId(int resourceKey, int resourceId) {

		mViewGroupLayerWrapper.setResourceId(resourceKey, resourceId);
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
	public void setFocusResourceId(int resourceId) {

		mViewGroupLayerWrapper.setFocusResourceId(resourceId);
	}

	@Override
	public void setCorrectPadding(Rect rect) {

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
	public void setLaceVisible(boolean isLaceVisible) {

		mViewGroupLayerWrapper.setLaceVisible(isLaceVisible);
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
	public void setRestrictedBounds(boolean isRestricted) {

		mViewGroupLayerWrapper.setRestrictedBounds(isRestricted);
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
	public void setZoomAnimationRatio(float ratio) {

		mViewGroupLayerWrapper.setZoomAnimationRatio(ratio);
	}

	@Override
	public float getZoomAnimationRatio() {

		return mViewGroupLayerWrapper.getZoomAnimationRatio();
	}

	@Override
	public void setBringToFrontWhenZoomAnimation(boolean bringToFront) {

		mViewGroupLayerWrapper.setBringToFrontWhenZoomAnimation(bringToFront);
	}

	@Override
	public boolean isBringToFrontWhenZoomAnimation() {

		return mViewGroupLayerWrapper.isBringToFrontWhenZoomAnimation();
	}

	@Override
	public void setSubscriptResourceId(int resourceId) {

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
	public void setSubscriptSize(int width, int height) {

		mViewGroupLayerWrapper.setSubscriptSize(width, height);
	}

	@Override
	public void setSubscriptCorrectPadding(Rect rect) {

		mViewGroupLayerWrapper.setSubscriptCorrectPadding(rect);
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
	public void setFocusCause(ViewLayerWrapper.FocusCause cause) {

		mViewGroupLayerWrapper.setFocusCause(cause);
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

		// The superclass updates first, so getDrawableState already holds the new state when the
		// helper is told.
		super.drawableStateChanged();

		((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).drawableStateChanged();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		((ViewGroupLayerWrapperKit) mViewGroupLayerWrapper).onDraw(canvas);

		// The helper paints before LinearLayout's own onDraw, so its layers lie under the
		// dividers. Children, drawn after onDraw, cover both.
		super.onDraw(canvas);
	}

	/**
	 * This layout has no foreground view. The foreground getters return null or 0 and the setters
	 * ignore their arguments, so callers must cope with a null view and a null weight.
	 */
	@Override
	public ImageView getForegroundView() {

		return null;
	}

	@Override
	public void setForegroundScaleRatio(float ratio) {


	}

	@Override
	public float getForegroundScaleRatio() {

		return 0;
	}

	@Override
	public void setForegroundWeight(LocalLayerWrapper.AlignWeight weight) {


	}

	@Override
	public LocalLayerWrapper.AlignWeight getForegroundWeight() {

		return null;
	}
}
