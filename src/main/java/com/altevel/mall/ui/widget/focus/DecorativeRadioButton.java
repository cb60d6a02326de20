/*
 * A radio button with the shared focus decoration. Attributes from XML are handled by
 * DecorativeUtils.handleAttrs, and instances built in code turn focus display, lace and zoom
 * animation on in their constructor.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricRadioButton;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeRadioButton extends FabricRadioButton {

    public DecorativeRadioButton(Context context) {
        // These four calls give a code-built instance the same true values that handleAttrs uses
        // as its defaults.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    public DecorativeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    @Override
    protected void initView() {
        // Focus and lace drawables are set ahead of the superclass initView call.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
