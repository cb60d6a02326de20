package com.altevel.common.utils;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;

/**
 * 焦点在某方向上无处可去时，让当前焦点视图沿该方向抖动一下。
 */
public class ShakeUtils {

    public void bindShakeAnimator(View focused, KeyEvent event) {
        if (focused == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return;
        }
        if (focused.focusSearch(direction) == null) {
            boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
            ObjectAnimator.ofFloat(focused, horizontal ? "translationX" : "translationY", 0, 10, -10, 0)
                    .setDuration(300)
                    .start();
        }
    }
}
