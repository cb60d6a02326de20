/*
 * A relative layout with the shared focus decoration, configured from XML by
 * DecorativeUtils.handleAttrs. When built in code, its constructor enables focus display, lace and
 * zoom animation.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricRelativeLayout;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeRelativeLayout extends FabricRelativeLayout {

    public DecorativeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeRelativeLayout(Context context) {
        // There is no AttributeSet on this path, so the flags get the same true values handleAttrs
        // would default to.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    @Override
    protected void initView() {
        // Sets the default focus and lace drawables, then defers to the superclass initView.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
