/*
 * A bitmap drawable drawn as a layer over an attached view. It is given its own width, height and
 * alignment, and draw() shifts the canvas so the bitmap sits at that alignment relative to the
 * view. The correct padding sets how far it overhangs the matching view edges, and the clip can be
 * widened so the overhang shows. A subclass can override onDraw and return true to skip this
 * placement; the bitmap is still drawn.
 */
package com.altevel.common.view.fabric.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.io.InputStream;

public class LayerBitmapDrawable extends BitmapDrawable implements LocalLayerWrapper {
	/**
	 * Per-side overhang past the view for the chosen alignment; null counts as zero on every side.
	 */
	protected Rect mCorrectPadding;
	protected View mAttachView;
	/**
	 * Copy of the last alpha set, read back below KitKat.
	 */
	protected int mAlpha = 0xFF;
	protected boolean mIsClipLayerCanvas = true;
	/**
	 * Layer size in pixels. Both must be nonzero or draw() skips all placement.
	 */
	protected int mWidth;
	protected int mHeight;
	/**
	 * Starts as left_top; setAlignWeight ignores null, so it keeps a value.
	 */
	protected AlignWeight mAlignWeight = AlignWeight.left_top;
	protected LayerOrder mLayerOrder;

	public LayerBitmapDrawable() {
	}

	public LayerBitmapDrawable(Resources res) {
		super(res);
	}

	public LayerBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	public LayerBitmapDrawable(Resources res, InputStream is) {
		super(res, is);
	}

	public LayerBitmapDrawable(Resources res, String filepath) {
		super(res, filepath);
	}

	public LayerBitmapDrawable(Bitmap bitmap) {
		super(bitmap);
	}

	public LayerBitmapDrawable(InputStream is) {
		super(is);
	}

	public LayerBitmapDrawable(String filepath) {
		super(filepath);
	}

	@Override
	public void setAttachView(View view) {
		mAttachView = view;
	}

	@Override
	public View getAttachView() {
		return mAttachView;
	}

	/**
	 * Placement runs in three steps. First it chooses the offsets and per-axis exceed amounts from
	 * the alignment. Then it translates the canvas by the negated offsets. Last it sets the bounds
	 * to the layer size, and the superclass draws.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Saved so the translate and clip below are undone by the restore at the end.
		canvas.save();
		if (mWidth != 0 && mHeight != 0) {
			if (onDraw(canvas)) {
				// 绘制回调处理完成后，返回 true. 不再处理 canvas.
			} else {
				int leftPadding = 0;
				int topPadding = 0;
				int rightPadding = 0;
				int bottomPadding = 0;
				if (null != mCorrectPadding) {
					leftPadding = mCorrectPadding.left;
					topPadding = mCorrectPadding.top;
					rightPadding = mCorrectPadding.right;
					bottomPadding = mCorrectPadding.bottom;
				}
				// The view size is read on every draw, so placement follows layout changes.
				int viewHeight = mAttachView.getHeight();
				int viewWidth = mAttachView.getWidth();
				int offsetY = 0;
				int offsetX = 0;
				int exceedHeight = 0;
				int exceedWidth = 0;
				switch (mAlignWeight) {
				// Left edge sits leftPadding pixels past the view's left edge, and the bitmap is
				// centred vertically. For example, mHeight 120 over a 100 px view gives offsetY 10
				// and exceedHeight 20.
				case left: {
					offsetX = leftPadding;
					offsetY = (mHeight - viewHeight) / 2;
					if (mHeight > viewHeight) {
						exceedHeight = mHeight - viewHeight;
					}
					// exceedWidth is twice the larger one-side overhang. For example, mWidth 260,
					// viewWidth 200 and leftPadding 20 give remain 240, a right overhang of 40 and
					// so exceedWidth 80. If remain fits within the view, only the left overhang
					// counts.
					if (leftPadding > 0) {
						int remain = mWidth - leftPadding;
						if (remain > viewWidth) {
							if (leftPadding >= remain - viewWidth) {
								exceedWidth = leftPadding * 2;
							} else {
								exceedWidth = (remain - viewWidth) * 2;
							}
						} else {
							exceedWidth = leftPadding * 2;
						}
					} else {
						// With zero or negative padding, the reach is taken as mWidth plus the
						// padding. For example, padding 0, mWidth 240 and viewWidth 200 give
						// exceedWidth 80.
						int exceed = mWidth + leftPadding;
						if (exceed > viewWidth) {
							exceedWidth = (exceed - viewWidth) * 2;
						}
					}
					break;
				}
				// Right edge sits rightPadding pixels past the view's right edge. For example,
				// mWidth 240, viewWidth 200 and rightPadding 10 give offsetX 30, so the bitmap
				// spans -30 to 210.
				case right: {
					offsetX = mWidth - viewWidth - rightPadding;
					offsetY = (mHeight - viewHeight) / 2;
					if (mHeight > viewHeight) {
						exceedHeight = mHeight - viewHeight;
					}
					// Same exceed rule as the left case, measured from the right padding.
					if (rightPadding > 0) {
						int remain = mWidth - rightPadding;
						if (remain > viewWidth) {
							if (rightPadding >= remain - viewWidth) {
								exceedWidth = rightPadding * 2;
							} else {
								exceedWidth = (remain - viewWidth) * 2;
							}
						} else {
							exceedWidth = rightPadding * 2;
						}
					} else {
						int exceed = mWidth + rightPadding;
						if (exceed > viewWidth) {
							exceedWidth = (exceed - viewWidth) * 2;
						}
					}
					break;
				}
				// Mirror of the left case on the vertical axis: the top padding sets offsetY, and
				// the width is centred with exceedWidth as the full width difference.
				case top: {
					offsetY = topPadding;
					offsetX = (mWidth - viewWidth) / 2;
					if (mWidth > viewWidth) {
						exceedWidth = mWidth - viewWidth;
					}
					if (topPadding > 0) {
						int remain = mHeight - topPadding;
						if (remain > viewHeight) {
							if (topPadding >= remain - viewHeight) {
								exceedHeight = topPadding * 2;
							} else {
								exceedHeight = (remain - viewHeight) * 2;
							}
						} else {
							exceedHeight = topPadding * 2;
						}
					} else {
						int exceed = mHeight + topPadding;
						if (exceed > viewHeight) {
							exceedHeight = (exceed - viewHeight) * 2;
						}
					}
					break;
				}
				// Mirror of the right case vertically: the bitmap's bottom edge sits bottomPadding
				// pixels below the view.
				case bottom: {
					offsetY = mHeight - viewHeight - bottomPadding;
					offsetX = (mWidth - viewWidth) / 2;
					if (mWidth > viewWidth) {
						exceedWidth = mWidth - viewWidth;
					}
					if (bottomPadding > 0) {
						int remain = mHeight - bottomPadding;
						if (remain > viewHeight) {
							if (bottomPadding >= remain - viewHeight) {
								exceedHeight = bottomPadding * 2;
							} else {
								exceedHeight = (remain - viewHeight) * 2;
							}
						} else {
							exceedHeight = bottomPadding * 2;
						}
					} else {
						int exceed = mHeight + bottomPadding;
						if (exceed > viewHeight) {
							exceedHeight = (exceed - viewHeight) * 2;
						}
					}
					break;
				}
				// Corner cases pair the left or right horizontal rule with the top or bottom
				// vertical rule. Neither axis is centred, and both use the padding-based exceed
				// rule.
				case left_top: {
					offsetX = leftPadding;
					offsetY = topPadding;
					if (topPadding > 0) {
						int remain = mHeight - topPadding;
						if (remain > viewHeight) {
							if (topPadding >= remain - viewHeight) {
								exceedHeight = topPadding * 2;
							} else {
								exceedHeight = (remain - viewHeight) * 2;
							}
						} else {
							exceedHeight = topPadding * 2;
						}
					} else {
						int exceed = mHeight + topPadding;
						if (exceed > viewHeight) {
							exceedHeight = (exceed - viewHeight) * 2;
						}
					}
					if (leftPadding > 0) {
						int remain = mWidth - leftPadding;
						if (remain > viewWidth) {
							if (leftPadding >= remain - viewWidth) {
								exceedWidth = leftPadding * 2;
							} else {
								exceedWidth = (remain - viewWidth) * 2;
							}
						} else {
							exceedWidth = leftPadding * 2;
						}
					} else {
						int exceed = mWidth + leftPadding;
						if (exceed > viewWidth) {
							exceedWidth = (exceed - viewWidth) * 2;
						}
					}
					break;
				}
				// Right rule horizontally, top rule vertically.
				case right_top: {
					offsetX = mWidth - viewWidth - rightPadding;
					offsetY = topPadding;
					if (topPadding > 0) {
						int remain = mHeight - topPadding;
						if (remain > viewHeight) {
							if (topPadding >= remain - viewHeight) {
								exceedHeight = topPadding * 2;
							} else {
								exceedHeight = (remain - viewHeight) * 2;
							}
						} else {
							exceedHeight = topPadding * 2;
						}
					} else {
						int exceed = mHeight + topPadding;
						if (exceed > viewHeight) {
							exceedHeight = (exceed - viewHeight) * 2;
						}
					}
					if (rightPadding > 0) {
						int remain = mWidth - rightPadding;
						if (remain > viewWidth) {
							if (rightPadding >= remain - viewWidth) {
								exceedWidth = rightPadding * 2;
							} else {
								exceedWidth = (remain - viewWidth) * 2;
							}
						} else {
							exceedWidth = rightPadding * 2;
						}
					} else {
						int exceed = mWidth + rightPadding;
						if (exceed > viewWidth) {
							exceedWidth = (exceed - viewWidth) * 2;
						}
					}
					break;
				}
				// Left rule horizontally, bottom rule vertically.
				case left_bottom: {
					offsetX = leftPadding;
					offsetY = mHeight - viewHeight - bottomPadding;
					if (leftPadding > 0) {
						int remain = mWidth - leftPadding;
						if (remain > viewWidth) {
							if (leftPadding >= remain - viewWidth) {
								exceedWidth = leftPadding * 2;
							} else {
								exceedWidth = (remain - viewWidth) * 2;
							}
						} else {
							exceedWidth = leftPadding * 2;
						}
					} else {
						int exceed = mWidth + leftPadding;
						if (exceed > viewWidth) {
							exceedWidth = (exceed - viewWidth) * 2;
						}
					}
					if (bottomPadding > 0) {
						int remain = mHeight - bottomPadding;
						if (remain > viewHeight) {
							if (bottomPadding >= remain - viewHeight) {
								exceedHeight = bottomPadding * 2;
							} else {
								exceedHeight = (remain - viewHeight) * 2;
							}
						} else {
							exceedHeight = bottomPadding * 2;
						}
					} else {
						int exceed = mHeight + bottomPadding;
						if (exceed > viewHeight) {
							exceedHeight = (exceed - viewHeight) * 2;
						}
					}
					break;
				}
				// Right rule horizontally, bottom rule vertically.
				case right_bottom: {
					offsetX = mWidth - viewWidth - rightPadding;
					offsetY = mHeight - viewHeight - bottomPadding;
					if (rightPadding > 0) {
						int remain = mWidth - rightPadding;
						if (remain > viewWidth) {
							if (rightPadding >= remain - viewWidth) {
								exceedWidth = rightPadding * 2;
							} else {
								exceedWidth = (remain - viewWidth) * 2;
							}
						} else {
							exceedWidth = rightPadding * 2;
						}
					} else {
						int exceed = mWidth + rightPadding;
						if (exceed > viewWidth) {
							exceedWidth = (exceed - viewWidth) * 2;
						}
					}
					if (bottomPadding > 0) {
						int remain = mHeight - bottomPadding;
						if (remain > viewHeight) {
							if (bottomPadding >= remain - viewHeight) {
								exceedHeight = bottomPadding * 2;
							} else {
								exceedHeight = (remain - viewHeight) * 2;
							}
						} else {
							exceedHeight = bottomPadding * 2;
						}
					} else {
						int exceed = mHeight + bottomPadding;
						if (exceed > viewHeight) {
							exceedHeight = (exceed - viewHeight) * 2;
						}
					}
					break;
				}
				// Padding is ignored here. The bitmap is centred on both axes, and each exceed is
				// the full size difference: 240 over 200 gives offsetX 20 and exceedWidth 40.
				case centre:
					offsetY = (mHeight - viewHeight) / 2;
					offsetX = (mWidth - viewWidth) / 2;
					if (mHeight > viewHeight) {
						exceedHeight = mHeight - viewHeight;
					}
					if (mWidth > viewWidth) {
						exceedWidth = mWidth - viewWidth;
					}
					break;
				default:
					break;
				}

				// Negated offsets move the bitmap's origin up and left of the view's origin, so a
				// positive offset makes it overhang the left or top edge.
				canvas.translate(-offsetX, -offsetY);
				if (isClipLayerCanvas() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
					// From API 28 the platform does not allow the clip to grow, so this step is
					// skipped there.
					// Grows the current clip by the exceed amounts on every side so the overhang
					// can draw outside the view. REPLACE sets this rectangle instead of
					// intersecting it with the old clip, which could only shrink it.
					final Rect newRect = canvas.getClipBounds();
					newRect.inset(-exceedWidth, -exceedHeight);
					canvas.clipRect(newRect, Region.Op.REPLACE);
				}
				if (null != mAttachView) {
					Rect rect = new Rect();
					rect.left = 0;
					rect.top = 0;
					rect.right = mWidth;
					rect.bottom = mHeight;
					// Bounds equal the layer size, so the superclass scales the bitmap to mWidth
					// by mHeight rather than its intrinsic size.
					setBounds(rect);
				}
			}
		}
		// Runs whether or not placement happened. With zero width or height, or when onDraw
		// returns true, the bitmap draws at its current bounds without the built-in translation.
		super.draw(canvas);
		canvas.restore();
	}

	/**
	 * 更改此Drawable 如果返回true,不再处理canvas;如果返回false,继续处理canvas
	 */
	@Override
	public boolean onDraw(Canvas canvas) {
		// Returning false keeps the built-in placement.
		return false;
	}

	@Override
	public Drawable getDrawable() {
		return this;
	}

	@Override
	public void setLayerAlpha(int alpha) {
		// Both are set because Drawable.getAlpha only exists from KitKat, and getLayerAlpha falls
		// back to the stored copy on older releases.
		this.setAlpha(alpha);
		this.mAlpha = alpha;
	}

	@Override
	public int getLayerAlpha() {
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
	 * Layer type and id are not stored; both getters return 0 whatever was set.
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
	public void setWidth(int width) {
		mWidth = width;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public void setHeight(int height) {
		mHeight = height;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	/**
	 * A null alignment is ignored, so the previous one, initially left_top, stays.
	 */
	@Override
	public void setAlignWeight(AlignWeight direction) {
		if (null != direction) {
			mAlignWeight = direction;
		}
	}

	@Override
	public AlignWeight getAlignWeight() {
		return mAlignWeight;
	}
}
