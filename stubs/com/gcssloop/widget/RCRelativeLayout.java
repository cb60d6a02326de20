// A small working replacement of the library rclayout (com.gcssloop.widget.RCRelativeLayout), written from the app's calls.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that clips its children to rounded corners of setRadius (pixels).
 */
public class RCRelativeLayout extends RelativeLayout {
    private final Path mClipPath = new Path();
    private int mRadius;

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        updateClipPath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();
    }

    private void updateClipPath() {
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
