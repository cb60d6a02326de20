/*
 * Turns the decorative_view XML attributes of one view into calls on its ViewLayerWrapper. Every
 * Decorative view, and ForegroundLayout, calls handleAttrs from its attribute-taking constructors.
 * Each value is read from the TypedArray with a default. Per-side paddings are merged with their
 * shared padding into Rects. Integer codes are mapped to AlignWeight and FocusCause values,
 * foreground settings are applied only to ViewGroupLayerWrapper instances, and the array is
 * recycled at the end.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.view.ForegroundWrapper;
import com.altevel.common.view.fabric.view.ViewGroupLayerWrapper;
import com.altevel.common.view.fabric.view.ViewLayerWrapper;
import com.altevel.mall.R;

public class DecorativeUtils {
    public static final boolean isDebugDecorative = false;

    /**
     * Reads every attribute first and applies them afterwards. The view passed in must already be
     * constructed, because its setters are called directly.
     */
    public static void handleAttrs(Context context, AttributeSet attrs, ViewLayerWrapper viewLayer) {


        // Attributes missing from attrs come back as the defaults given in each get call below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.decorative_view);

        // attribute indices within R.styleable.decorative_view
        int focusResourceId = ta.getResourceId(8, 0);
        // A resource id of 0 means the attribute was absent. The checks further down then keep the
        // view's current drawable.
        int laceResourceId = ta.getResourceId(29, 0);

        // The shared padding is the fallback for any side whose own padding resolves to 0.
        int padding = ta.getLayoutDimension(3, 0);

        int padding_left = ta.getLayoutDimension(5, 0);
        int padding_top = ta.getLayoutDimension(7, 0);
        int padding_right = ta.getLayoutDimension(6, 0);
        int padding_bottom = ta.getLayoutDimension(4, 0);


        // These three flags default to true, matching what the code-only constructors of the views
        // set by hand.
        boolean focus_visible = ta.getBoolean(9, true);
        boolean focus_auto_display = ta.getBoolean(1, true);
        boolean widget_lace_visible = ta.getBoolean(30, true);
        // The shared lace padding works like the shared padding above: it fills any lace side that
        // is 0.
        int lace_padding = ta.getLayoutDimension(13, 0);

        int lace_padding_left = ta.getLayoutDimension(15, 0);
        int lace_padding_top = ta.getLayoutDimension(17, 0);
        int lace_padding_right = ta.getLayoutDimension(16, 0);
        int lace_padding_bottom = ta.getLayoutDimension(14, 0);

        boolean layer_restricted_bounds = ta.getBoolean(18, false);

        boolean use_zoom_animation = ta.getBoolean(28, true);
        boolean bring_to_front_when_zoom = ta.getBoolean(0, false);
        // Default zoom ratio is 1.1 when the attribute is missing.
        float focus_zoom_ratio = ta.getFloat(10, 1.1f);

        int subscript_src = ta.getResourceId(25, 0);
        // This integer code becomes an AlignWeight in the switch below. The default 5 maps to
        // right_top.
        int subscript_weight = ta.getInt(26, 5);
        int subscript_padding = ta.getLayoutDimension(20, 0);
        int subscript_padding_left = ta.getLayoutDimension(22, 0);
        int subscript_padding_top = ta.getLayoutDimension(24, 0);
        int subscript_padding_right = ta.getLayoutDimension(23, 0);
        int subscript_padding_bottom = ta.getLayoutDimension(21, 0);
        int subscript_width = ta.getLayoutDimension(27, 0);
        int subscript_height = ta.getLayoutDimension(19, 0);

        // Code 1, the default, selects FocusCause.focused and 2 selects selected. Any other value
        // leaves the view's focus cause unchanged.
        int focus_cause = ta.getInt(2, 1);

        // The fallback ratio depends on whether the view is a ForegroundWrapper. The value is only
        // used for ViewGroupLayerWrapper views.
        float foreground_zoom_ratio =
                ta.getFloat(12,
                        (viewLayer instanceof ForegroundWrapper) ? 1.04545f : 1.2f);
        int foreground_weight = ta.getInt(11, 7);

        // The view's current focus and lace drawables are replaced only when the attribute
        // supplied a positive id.
        if (focusResourceId > 0) {
            viewLayer.setFocusResourceId(focusResourceId);
        }


        if (laceResourceId > 0) {
            viewLayer.setLaceResourceId(laceResourceId);
        }

        // A side's own value wins when it is non-zero; otherwise the shared padding is used.
        // Example: padding 10 and padding_left 4 give left 4 and top, right and bottom 10. A side
        // given as 0 cannot override a non-zero shared value, because 0 counts as absent.
        Rect correct_padding = new Rect();
        if (padding_left != 0) {
            correct_padding.left = padding_left;
        } else {
            correct_padding.left = padding;
        }
        if (padding_top != 0) {
            correct_padding.top = padding_top;
        } else {
            correct_padding.top = padding;
        }
        if (padding_right != 0) {
            correct_padding.right = padding_right;
        } else {
            correct_padding.right = padding;
        }
        if (padding_bottom != 0) {
            correct_padding.bottom = padding_bottom;
        } else {
            correct_padding.bottom = padding;
        }

        // The same merge is done for lace padding. Lace padding 6 with only lace_padding_bottom 2
        // yields left, top and right 6 and bottom 2.
        Rect lace_correct_padding = new Rect();
        if (lace_padding_left != 0) {
            lace_correct_padding.left = lace_padding_left;
        } else {
            lace_correct_padding.left = lace_padding;
        }
        if (lace_padding_top != 0) {
            lace_correct_padding.top = lace_padding_top;
        } else {
            lace_correct_padding.top = lace_padding;
        }
        if (lace_padding_right != 0) {
            lace_correct_padding.right = lace_padding_right;
        } else {
            lace_correct_padding.right = lace_padding;
        }
        if (lace_padding_bottom != 0) {
            lace_correct_padding.bottom = lace_padding_bottom;
        } else {
            lace_correct_padding.bottom = lace_padding;
        }


        // Both Rects are always passed, even when every side is 0.
        viewLayer.setCorrectPadding(correct_padding);
        viewLayer.setLacePadding(lace_correct_padding);


        // These are applied unconditionally, so each ends at the attribute value or its default
        // whatever the view held before.
        viewLayer.setFocusVisible(focus_visible);
        viewLayer.setAutoDisplayFocus(focus_auto_display);
        viewLayer.setLaceVisible(widget_lace_visible);


        viewLayer.setRestrictedBounds(layer_restricted_bounds);

        viewLayer.setUseZoomAnimation(use_zoom_animation);
        viewLayer.setBringToFrontWhenZoomAnimation(bring_to_front_when_zoom);
        viewLayer.setZoomAnimationRatio(focus_zoom_ratio);

        // Unlike the focus and lace ids, the subscript id is set even when it is 0.
        viewLayer.setSubscriptResourceId(subscript_src);

        // Subscript width and height default to 0 when absent.
        viewLayer.setSubscriptSize(subscript_width, subscript_height);

        // The subscript padding merges the same way as the other two paddings.
        Rect subscript_correct_padding = new Rect();
        if (subscript_padding_left != 0) {
            subscript_correct_padding.left = subscript_padding_left;
        } else {
            subscript_correct_padding.left = subscript_padding;
        }
        if (subscript_padding_top != 0) {
            subscript_correct_padding.top = subscript_padding_top;
        } else {
            subscript_correct_padding.top = subscript_padding;
        }
        if (subscript_padding_right != 0) {
            subscript_correct_padding.right = subscript_padding_right;
        } else {
            subscript_correct_padding.right = subscript_padding;
        }
        if (subscript_padding_bottom != 0) {
            subscript_correct_padding.bottom = subscript_padding_bottom;
        } else {
            subscript_correct_padding.bottom = subscript_padding;
        }


        viewLayer.setSubscriptCorrectPadding(subscript_correct_padding);

        // Codes 0 to 8 each map to one AlignWeight. Codes outside that range match no case, so
        // setSubscriptWeight is not called.
        switch (subscript_weight) {
            case 0:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.left);
                break;

            case 1:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.top);
                break;

            case 2:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.right);
                break;

            case 3:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.bottom);
                break;

            case 4:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.left_top);
                break;

            case 5:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.right_top);
                break;

            case 6:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.left_bottom);
                break;

            case 7:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.right_bottom);
                break;

            case 8:
                viewLayer.setSubscriptWeight(LocalLayerWrapper.AlignWeight.centre);
                break;
        }


        // Only codes 1 and 2 call setFocusCause.
        switch (focus_cause) {
            case 1:
                viewLayer.setFocusCause(ViewLayerWrapper.FocusCause.focused);
                break;

            case 2:
                viewLayer.setFocusCause(ViewLayerWrapper.FocusCause.selected);
                break;
        }


        // Foreground ratio and weight are set only on views that are ViewGroupLayerWrapper
        // instances. For others, both values are read but unused.
        if (viewLayer instanceof ViewGroupLayerWrapper) {
            ViewGroupLayerWrapper viewGroupLayerWrapper = (ViewGroupLayerWrapper) viewLayer;

            viewGroupLayerWrapper.setForegroundScaleRatio(foreground_zoom_ratio);

            // The codes mirror the subscript mapping, with default 7 giving right_bottom. Codes
            // outside 0 to 8 leave the foreground weight unset.
            switch (foreground_weight) {
                case 0:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.left);
                    break;

                case 1:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.top);
                    break;

                case 2:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.right);
                    break;

                case 3:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.bottom);
                    break;

                case 4:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.left_top);
                    break;

                case 5:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.right_top);
                    break;

                case 6:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.left_bottom);
                    break;

                case 7:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.right_bottom);
                    break;

                case 8:
                    viewGroupLayerWrapper.setForegroundWeight(LocalLayerWrapper.AlignWeight.centre);
                    break;
            }
        }

        // The array is recycled only after all reads above, since a TypedArray must not be used
        // once recycled.
        ta.recycle();

    }
}
