/*
 * Scales sizes from a 1920-wide design to the current screen width.
 */
package com.altevel.common.utils;

import android.content.Context;

/**
 * 按 1920 宽的设计稿换算像素（与 res 中的 x 系列尺寸一致）。
 */
public final class DensityUtil {
    private static final float DESIGN_WIDTH = 1920f;

    private DensityUtil() {
    }

    public static int convertIn(int designPx) {
        // Example on a 1280-pixel-wide screen: 100 becomes round(100 × 1280 / 1920) = round(66.67)
        // = 67.
        return Math.round(designPx * Utils.getApp().getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
