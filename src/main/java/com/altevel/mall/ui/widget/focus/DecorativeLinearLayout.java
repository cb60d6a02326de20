/*
 * A linear layout with the shared focus decoration. XML-built instances are configured by
 * DecorativeUtils.handleAttrs, and code-built ones enable focus display, lace and zoom animation
 * themselves.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricLinearLayout;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeLinearLayout extends FabricLinearLayout {

    public DecorativeLinearLayout(Context context) {
        // No attributes exist on this path, so the flags handleAttrs would set are set here, all
        // to true.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    public DecorativeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    @Override
    protected void initView() {
        // The default focus and lace drawables are in place before the superclass initView runs.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }

}
