package com.zenlerel.core.focus;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 焦点框：在 host 的 overlay 上画焦点图片，并把它移到获得焦点的子 View 周围
 */
public class FocusUtils {

    private final ViewGroup mHost;
    private final Drawable mFocusDrawable;
    private boolean isShowing;

    public FocusUtils(Context context, ViewGroup host, int focusDrawableRes) {
        mHost = host;
        mFocusDrawable = context.getResources().getDrawable(focusDrawableRes, context.getTheme());
    }

    public void startMoveFocus(View target, boolean isAnim, float scale) {
        startMoveFocus(target, null, isAnim, scale);
    }

    /**
     * Frames target (in host coordinates), scaled about its centre by scale, then widened by the
     * insets: left, top, right and bottom each grow the frame on that side. The frame jumps there:
     * every caller asks for no animation.
     */
    public void startMoveFocus(View target, Rect insets, boolean isAnim, float scale) {
        if (target == null) {
            return;
        }
        Rect to = new Rect(0, 0, target.getWidth(), target.getHeight());
        mHost.offsetDescendantRectToMyCoords(target, to);
        int dx = (int) (to.width() * (scale - 1) / 2);
        int dy = (int) (to.height() * (scale - 1) / 2);
        to.inset(-dx, -dy);
        if (insets != null) {
            to.set(to.left - insets.left, to.top - insets.top, to.right + insets.right, to.bottom + insets.bottom);
        }
        showFocus();
        mFocusDrawable.setBounds(to);
        mHost.invalidate();
    }

    public void showFocus() {
        if (!isShowing) {
            mHost.getOverlay().add(mFocusDrawable);
            isShowing = true;
        }
        mFocusDrawable.setVisible(true, false);
        mHost.invalidate();
    }
}
