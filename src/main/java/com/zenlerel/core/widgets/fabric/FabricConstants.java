/*
 * Holds shared constants for the fabric widgets: resource keys numbered 0 to 7, single-bit layer
 * flags, and default scale and alpha values. Nothing here is computed.
 */
package com.zenlerel.core.widgets.fabric;

public class FabricConstants {

    public static final int RESOURCE_KEY_FOCUS = 0;
    public static final int RESOURCE_KEY_FOCUS_RED = 1;
    public static final int RESOURCE_KEY_FOCUS_GREED = 2;
    public static final int RESOURCE_KEY_FOCUS_BLUE =3 ;
    public static final int RESOURCE_KEY_FOCUS_BRIGHTNESS = 4;
    public static final int RESOURCE_KEY_FOCUS_SHADOW = 5;
    public static final int RESOURCE_KEY_WIDGET_LACE = 6;
    public static final int RESOURCE_KEY_WIDGET_SUBSCRIPT = 7;

    /**
     * Each flag is a distinct power of two from 0x01 to 0x100, so several can be combined in one
     * int with bitwise OR and tested with AND; a new flag needs an unused bit such as 0x200.
     */
    public static class FabricFlog {
        public static final int FLOG_LAYER_FOCUS_SHOWING = 0x01;
        public static final int FLOG_LAYER_FOCUS_VISIBLE = 0x02;
        public static final int FLOG_LAYER_AUTO_DISPLAY_FOCUS = 0x04;

        public static final int FLOG_LAYER_LACE_SHOWING = 0x08;
        public static final int FLOG_LAYER_LACE_VISIBLE = 0x10;

        public static final int FLOG_LAYER_SHOW_SUBSCRIPT = 0x20;
        public static final int FLOG_LAYER_RESTRICTED_BOUNDS = 0x40;
        public static final int FLOG_LAYER_ZOOM_ANIMATION = 0x80;

        public static final int FLOG_LAYER_BRING_TO_FRONT = 0x100;
    }

    /**
     * The alpha values fit the 0 to 255 range of Drawable.setAlpha, where 255 is fully opaque.
     */
    public static final class DefaultParams {
        public static final float FOCUS_SCALE_RATIO = 1.1f;
        public static final float FOREGROUND_SCALE_RATIO = 1.2f;
        public static final float FOREGROUND_SCALE_RATIO_NEW = 1.04545f;
        public static final int FOCUS_ALPHA_RESUME = 255;
        public static final int FOCUS_ALPHA_PAUSE = 80;
    }

}
