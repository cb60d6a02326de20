/*
 * Holds shared numbers for the layer views: default scale ratios and alpha values in
 * DefaultParams, int resource keys 0 through 7, and single-bit flags in FabricFlog. Because each
 * flag is a distinct power of two, several can be held in one int and tested with a bitwise AND.
 */
package com.altevel.common.view.fabric;

public class FabricConstants {

	public static final class DefaultParams {
		public static final float FOREGROUND_SCALE_RATIO = 1.2F;
		public static final float FOREGROUND_SCALE_RATIO_NEW = 1.04545f;
		public static final float FOCUS_SCALE_RATIO = 1.1f;
		/**
		 * Alpha runs from 0 to 255: 0xFF is 255, fully opaque, and 80 leaves the layer mostly
		 * transparent.
		 */
		public static final int FOCUS_ALPHA_RESUME = 0xFF;
		public static final int FOCUS_ALPHA_PAUSE = 80;
	}

	public static final int RESOURCE_KEY_FOCUS = 0;
	public static final int RESOURCE_KEY_FOCUS_RED = 1;
	public static final int RESOURCE_KEY_FOCUS_GREED = 2;
	public static final int RESOURCE_KEY_FOCUS_BLUE = 3;
	public static final int RESOURCE_KEY_FOCUS_BRIGHTNESS = 4;
	public static final int RESOURCE_KEY_FOCUS_SHADOW = 5;
	public static final int RESOURCE_KEY_WIDGET_LACE = 6;
	public static final int RESOURCE_KEY_WIDGET_SUBSCRIPT = 7;

	public static class FabricFlog {
		/**
		 * The flags run from 1 to 1 << 8 (256), nine distinct bits in all.
		 */
		public static final int FLOG_LAYER_FOCUS_SHOWING = 1;
		public static final int FLOG_LAYER_FOCUS_VISIBLE = 1 << 1;
		public static final int FLOG_LAYER_AUTO_DISPLAY_FOCUS = 1 << 2;
		public static final int FLOG_LAYER_LACE_SHOWING = 1 << 3;
		public static final int FLOG_LAYER_LACE_VISIBLE = 1 << 4;
		public static final int FLOG_LAYER_SHOW_SUBSCRIPT = 1 << 5;
		public static final int FLOG_LAYER_RESTRICTED_BOUNDS = 1 << 6;
		public static final int FLOG_LAYER_ZOOM_ANIMATION = 1 << 7;
		public static final int FLOG_LAYER_BRING_TO_FRONT = 1 << 8;
	}
}
