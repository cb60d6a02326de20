/*
 * On a key-down, moves focus one step in the key's direction by searching the whole root view
 * rather than only the focused view's parent, and returns whether focus moved.
 */
package com.altevel.mall.utils;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altevel.common.utils.ShakeUtils;

/**
 * 方向键焦点查找：在整个页面内按方向找下一个可获得焦点的 View
 */
public class FocusSearchUtils {

    /**
     * @return true 表示焦点已移动、按键已消费；找不到时交给默认分发（如 RecyclerView 滚动加载）
     */
    public static boolean dispatchKeyEvent(View rootView, KeyEvent event) {
        if (!(rootView instanceof ViewGroup) || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction = ShakeUtils.focusDirection(event.getKeyCode());
        // A zero direction means the key is not a direction key, and the key is left to normal
        // dispatch.
        if (direction == 0) {
            return false;
        }
        View focused = rootView.findFocus();
        if (focused == null) {
            return false;
        }
        View next = FocusFinder.getInstance().findNextFocus((ViewGroup) rootView, focused, direction);
        // Returning false when no other view is found, or focus stays put, lets default handling
        // run.
        return next != null && next != focused && next.requestFocus(direction);
    }
}
