package com.altevel.common.view.fabric.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Common contract for drawables layered over a view. The implementations here return themselves
 * from getDrawable.
 */
public interface FilmLayerWrapper {
	public abstract void setLayerType(int type);

	public abstract int getLayerType();

	public abstract void setLayerId(int id);

	public abstract int getLayerId();

	public abstract void setCorrectPadding(Rect padding);

	public abstract Rect getCorrectPadding();

	/**
	 * Set the View which need this Drawable to display.
	 * 
	 * @param view
	 *            The View which need this Drawable to display.
	 */
	public abstract void setAttachView(View view);

	/**
	 * Get the View which need this Drawable to display.
	 * 
	 * @return The View which need this Drawable to display.
	 */
	public abstract View getAttachView();

	public abstract void setLayerOrder(LayerOrder layerOrder);

	public abstract LayerOrder getLayerOrder();

	/**
	 * @param alpha
	 *            A value between 0 (transparent) and 255 (opaque).
	 */
	public abstract void setLayerAlpha(int alpha);

	/**
	 * @return The alpha value (0...255)
	 * @see #setLayerAlpha(int)
	 */
	public abstract int getLayerAlpha();

	/**
	 * Returns the Drawable this wrapper wraps.
	 */
	public abstract Drawable getDrawable();

	public abstract void setCallback(Drawable.Callback cb);

	/**
	 * Hook run before the default layout step. Returning true means the canvas was handled, and
	 * the offset, clip and bounds step is skipped.
	 */
	public abstract boolean onDraw(Canvas canvas);

	/**
	 * 设置Canvas是否被限定区域。
	 */
	public abstract void setClipLayerCanvas(boolean isClip);

	public abstract boolean isClipLayerCanvas();

	public static enum LayerOrder {
		lace, focus, subscript, foreground, none
	}
}
