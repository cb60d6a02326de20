/*
 * A nine-patch drawable drawn as a frame around an attached view. Its bounds are the view size
 * plus the padding on each side, and the canvas shifts by the left and top padding, so the frame
 * overhangs the view by that padding. The padding comes from the nine-patch's own padding given to
 * the constructor, the correct padding set later, or both summed. onDraw can skip this placement.
 * prettyColorfulAnimation runs before every draw either way, and does nothing unless a subclass
 * overrides it.
 */
package com.altevel.common.view.fabric.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

public class LayerNinePatchDrawable extends NinePatchDrawable implements FilmLayerWrapper {
	protected Rect mCorrectPadding;
	protected View mAttachView;
	protected int mAlpha = 0xFF;
	protected boolean mIsClipLayerCanvas = true;
	protected String mSrcName;
	/**
	 * The nine-patch's own padding from the constructor. It may be null, and when the correct
	 * padding is also set the two are added side by side.
	 */
	protected Rect mPadding;
	protected LayerOrder mLayerOrder;

	public LayerNinePatchDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
		super(res, bitmap, chunk, padding, srcName);
		this.mSrcName = srcName;
		this.mPadding = padding;
	}

	public LayerNinePatchDrawable(Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
		super(bitmap, chunk, padding, srcName);
		this.mSrcName = srcName;
		this.mPadding = padding;
	}

	@Override
	public void setAttachView(View view) {
		mAttachView = view;
	}

	@Override
	public View getAttachView() {
		return mAttachView;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		if (onDraw(canvas)) {
			// 绘制回调处理完成后，返回 true. 不再处理 canvas.
		} else {
			int leftPadding = 0;
			int topPadding = 0;
			int rightPadding = 0;
			int bottomPadding = 0;
			// With no padding at all, the bounds are exactly the view size, with no translate and
			// no clip change.
			if (null == mPadding && null == mCorrectPadding) {
				// 没有 Padding,不需要更改默认的 Bounds
				// 设置默认 Bounds
				if (null != mAttachView) {
					Rect rect = new Rect();
					rect.left = 0;
					rect.top = 0;
					rect.right = mAttachView.getWidth();
					rect.bottom = mAttachView.getHeight();
					setBounds(rect);
				}
			} else {
				// 重新调整 Bounds: 宽高加上四周 Padding
				if (null != mPadding && null != mCorrectPadding) {
					// Example: own padding 10 on every side and correct padding (5, 0, 5, 0) give
					// left 15, top 10, right 15, bottom 10.
					leftPadding = mPadding.left + mCorrectPadding.left;
					topPadding = mPadding.top + mCorrectPadding.top;
					rightPadding = mPadding.right + mCorrectPadding.right;
					bottomPadding = mPadding.bottom + mCorrectPadding.bottom;
				} else if (null != mCorrectPadding) {
					leftPadding = mCorrectPadding.left;
					topPadding = mCorrectPadding.top;
					rightPadding = mCorrectPadding.right;
					bottomPadding = mCorrectPadding.bottom;
				} else if (null != mPadding) {
					leftPadding = mPadding.left;
					topPadding = mPadding.top;
					rightPadding = mPadding.right;
					bottomPadding = mPadding.bottom;
				}
				// Shifting by the left and top padding puts the frame's origin that far outside
				// the view's top-left corner.
				canvas.translate(-leftPadding, -topPadding);

				if (null != mAttachView) {
				}
				if (isClipLayerCanvas() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
					// From API 28 the platform does not allow the clip to grow, so this step is
					// skipped there.
					// The clip grows by the larger of the two opposite paddings on each axis,
					// enough for both sides since the inset is symmetric.
					int distanceX = leftPadding > rightPadding ? leftPadding : rightPadding;
					int distanceY = topPadding > bottomPadding ? topPadding : bottomPadding;
					Rect newRect = canvas.getClipBounds();
					newRect.inset(-distanceX, -distanceY);
					canvas.clipRect(newRect, Region.Op.REPLACE);
				}

				if (null != mAttachView) {
					Rect rect = new Rect();
					rect.left = 0;
					rect.top = 0;
					// With the example paddings over a 200 by 100 view, the bounds become 230 by
					// 120 and, after the shift, span -15 to 215 and -10 to 110.
					rect.right = mAttachView.getWidth() + (leftPadding + rightPadding);
					rect.bottom = mAttachView.getHeight() + (topPadding + bottomPadding);
					setBounds(rect);
				}
			}
		}

		// Called even when onDraw returned true, just before the nine-patch is drawn.
		prettyColorfulAnimation();

		super.draw(canvas);
		// Restores the canvas saved at the start, removing the translate and clip.
		canvas.restore();
	}

	protected void prettyColorfulAnimation() {
	}

	@Override
	public Drawable getDrawable() {
		return this;
	}

	@Override
	public boolean onDraw(Canvas canvas) {
		return false;
	}

	@Override
	public void setLayerAlpha(int alpha) {
		this.setAlpha(alpha);
		this.mAlpha = alpha;
	}

	@Override
	public int getLayerAlpha() {
		// Drawable.getAlpha only exists from KitKat, so older releases get the copy stored by
		// setLayerAlpha.
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) ? mAlpha : getAlpha();
	}

	@Override
	public void setCorrectPadding(Rect padding) {
		this.mCorrectPadding = padding;
	}

	@Override
	public Rect getCorrectPadding() {
		return mCorrectPadding;
	}

	@Override
	public void setClipLayerCanvas(boolean isClip) {
		mIsClipLayerCanvas = isClip;
	}

	@Override
	public boolean isClipLayerCanvas() {
		return mIsClipLayerCanvas;
	}

	@Override
	public void setLayerOrder(LayerOrder layerOrder) {
		this.mLayerOrder = layerOrder;
	}

	@Override
	public LayerOrder getLayerOrder() {
		return mLayerOrder;
	}

	/**
	 * Layer type and id are not stored; both getters return 0.
	 */
	@Override
	public int getLayerType() {
		return 0;
	}

	@Override
	public void setLayerType(int type) {

	}

	@Override
	public int getLayerId() {
		return 0;
	}

	@Override
	public void setLayerId(int id) {

	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		return super.onStateChange(stateSet);
	}

}
