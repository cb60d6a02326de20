/*
 * A button that reads its focus highlight, lace, zoom and subscript settings from XML through
 * DecorativeUtils.handleAttrs, or, when built in code, switches focus display, lace and zoom
 * animation on directly.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricButton;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeButton extends FabricButton {

    public DecorativeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    /**
     * With no attributes to read, these four flags are set to true, the same values handleAttrs
     * falls back to when XML leaves them out.
     */
    public DecorativeButton(Context context) {
        super(context);
        this.setFocusVisible(true);
        this.setAutoDisplayFocus(true);
        this.setLaceVisible(true);
        this.setUseZoomAnimation(true);
    }

    @Override
    protected void initView() {
        // Both drawables are set before the superclass initView runs, so that call already sees
        // them.
        this.setFocusResourceId(R.drawable.image_focus);
        this.setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
