/*
 * Nine-patch drawable that stretches to the attached view's size plus a margin on each side, so
 * the frame reaches past the view. The margin per side is the sum of the nine-patch padding given
 * to the constructor and the correction padding; either may be null. Each draw shifts the canvas
 * up and left by the margin, widens the clip below Android 9 and sets the bounds. It then calls a
 * per-frame hook and lets NinePatchDrawable paint, with the canvas saved and restored around all
 * of it.
 */
package com.zenlerel.core.widgets.fabric.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import com.zenlerel.core.utils.DebugLog;

public class LayerNinePatchDrawable extends NinePatchDrawable implements FilmLayerWrapper {

    protected View mAttachView;
    protected Rect mCorrectPadding;
    protected int mAlpha = 255;
    //正常情况下是true，一般情况不要去改变
    protected boolean mIsClipLayerCanvas = true;
    protected LayerOrder mLayerOrder;
    protected String mSrcName;
    /**
     * The padding Rect passed to the constructor, added to mCorrectPadding on each draw.
     */
    protected Rect mPadding;

    public LayerNinePatchDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
        super(res, bitmap, chunk, padding, srcName);
        mSrcName = srcName;
        mPadding = padding;
    }

    public LayerNinePatchDrawable(Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
        super(bitmap, chunk, padding, srcName);
        mSrcName = srcName;
        mPadding = padding;
    }

    @Override
    public View getAttachView() {
        return mAttachView;
    }

    @Override
    public void setAttachView(View view) {
        mAttachView = view;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // Unlike the bitmap layer there is no size check, so onDraw runs on every draw; true skips
        // the layout, but the nine-patch is still drawn.
        if (!onDraw(canvas)) {
            int start_x = 0, start_y = 0;

            int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
            // When both paddings are set they add side by side: nine-patch left 10 plus correction
            // left 5 gives paddingLeft 15.
            if (mPadding != null || mCorrectPadding != null) {
                if (mPadding != null && mCorrectPadding != null) {
                    paddingLeft = mPadding.left + mCorrectPadding.left;
                    paddingTop = mPadding.top + mCorrectPadding.top;
                    paddingRight = mPadding.right + mCorrectPadding.right;
                    paddingBottom = mPadding.bottom + mCorrectPadding.bottom;
                } else if (mCorrectPadding != null) {
                    paddingLeft = mCorrectPadding.left;
                    paddingTop = mCorrectPadding.top;
                    paddingRight = mCorrectPadding.right;
                    paddingBottom = mCorrectPadding.bottom;
                } else if (mPadding != null) {
                    paddingLeft = mPadding.left;
                    paddingTop = mPadding.top;
                    paddingRight = mPadding.right;
                    paddingBottom = mPadding.bottom;
                }

                // Moves the origin up and left so the frame starts paddingLeft and paddingTop
                // outside the view.
                start_x = -paddingLeft;
                start_y = -paddingTop;
                canvas.translate(start_x, start_y);

                if (mAttachView != null) {
                }

                // Each axis grows by the larger of its two paddings so neither side of the frame
                // is cut off. Below Android 9, Region.Op.REPLACE drops the parent clip; later
                // versions reject it, so the parent clip is kept there.
                if (isClipLayerCanvas() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Rect newRect = canvas.getClipBounds();
                    newRect.inset(-(paddingLeft > paddingRight ? paddingLeft : paddingRight),
                      -(paddingTop > paddingBottom ? paddingTop : paddingBottom));
                    canvas.clipRect(newRect, Region.Op.REPLACE);
                }

                // Bounds cover the view plus both paddings on each axis: a 200 by 100 view with 15
                // on each side horizontally and 10 vertically gives 230 by 120, spanning -15 to
                // 215 in view coordinates.
                if (mAttachView != null) {
                    Rect rect = new Rect();
                    rect.left = 0;
                    rect.top = 0;
                    rect.right = mAttachView.getWidth() + (paddingLeft + paddingRight);
                    rect.bottom = mAttachView.getHeight() + (paddingTop + paddingBottom);
                    setBounds(rect);
                }
            } else {
                // With no padding at all, the canvas is neither moved nor clipped and the frame
                // matches the view's size.
                if (mAttachView != null) {
                    Rect rect = new Rect();
                    rect.left = 0;
                    rect.top = 0;
                    rect.right = mAttachView.getWidth();
                    rect.bottom = mAttachView.getHeight();
                    setBounds(rect);
                }
            }
        }

        // Called on every draw, after the bounds are set and before painting, so a subclass can
        // change the drawable each frame.
        prettyColorfulAnimation();

        super.draw(canvas);

        canvas.restore();
    }

    protected void prettyColorfulAnimation() {
    }

    @Override
    public Drawable getDrawable() {
        return this;
    }

    public boolean onDraw(Canvas canvas) {
        return false;
    }

    public void setLayerAlpha(int alpha) {
        setAlpha(alpha);
        mAlpha = alpha;
    }

    /**
     * Below API 19 the value saved by setLayerAlpha is returned, because Drawable.getAlpha is not
     * available there.
     */
    public int getLayerAlpha() {
        return Build.VERSION.SDK_INT < 19 ? mAlpha : getAlpha();
    }

    @Override
    public void setCorrectPadding(Rect rect) {
        mCorrectPadding = rect;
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
        mLayerOrder = layerOrder;
    }

    @Override
    public LayerOrder getLayerOrder() {
        return mLayerOrder;
    }

    /**
     * Type and id are fixed at 0, and their setters ignore the value.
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

    /**
     * In debug builds, logs the state set as a bracketed list with a trailing comma; the result
     * comes unchanged from NinePatchDrawable.
     */
    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (DebugLog.isDebug()) {
            if (stateSet != null && stateSet.length > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (int c: stateSet) {
                    sb.append(c);
                    sb.append(",");
                }
                sb.append("]");
                DebugLog.d("stateSet", sb.toString());
            }
        }
        return super.onStateChange(stateSet);
    }

}
