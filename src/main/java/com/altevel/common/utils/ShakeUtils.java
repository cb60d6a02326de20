/*
 * Gives feedback on D-pad presses that cannot move focus. bindShakeAnimator converts the key to a
 * focus direction with focusDirection. When no view lies that way, it shakes the focused view
 * along that axis.
 */
package com.altevel.common.utils;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;

/**
 * 焦点在某方向上无处可去时，让当前焦点视图沿该方向抖动一下。
 */
public class ShakeUtils {

    public void bindShakeAnimator(View focused, KeyEvent event) {
        // Only key-down counts, so one press shakes once rather than again on release.
        if (focused == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int direction = focusDirection(event.getKeyCode());
        if (direction == 0) {
            return;
        }
        // A null search result means focus would stay put in that direction.
        if (focused.focusSearch(direction) == null) {
            boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
            // Moves 10 pixels each way and back to 0 over 300 ms: along X for left and right,
            // along Y for up and down.
            ObjectAnimator.ofFloat(focused, horizontal ? "translationX" : "translationY", 0, 10, -10, 0)
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * 方向键对应的焦点方向（View.FOCUS_*），其他键为 0。
     */
    public static int focusDirection(int keyCode) {
        // 0 can stand for no direction because every View.FOCUS_* constant is non-zero.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return 0;
        }
    }
}
