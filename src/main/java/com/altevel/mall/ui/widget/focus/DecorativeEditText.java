/*
 * An edit text with the same focus decoration as the other Decorative views. XML attributes go
 * through DecorativeUtils.handleAttrs, while the code-only constructor turns focus, lace and zoom
 * on itself.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricEditText;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeEditText extends FabricEditText {

    public DecorativeEditText(Context context) {
        // A code-created instance skips handleAttrs, so these setters stand in for its true
        // defaults.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    public DecorativeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    @Override
    protected void initView() {
        // The default focus and lace drawables are assigned ahead of the superclass initView.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
