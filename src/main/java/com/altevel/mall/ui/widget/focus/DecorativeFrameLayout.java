/*
 * A frame layout carrying the shared focus decoration. When built from XML it is configured by
 * DecorativeUtils.handleAttrs, which also applies foreground ratio and weight if the layout is a
 * ViewGroupLayerWrapper.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricFrameLayout;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeFrameLayout extends FabricFrameLayout {

    public DecorativeFrameLayout(Context context) {
        // Only this constructor sets the flags by hand, since no AttributeSet reaches handleAttrs
        // here.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    public DecorativeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    @Override
    protected void initView() {
        // The focus and lace drawables are set first, then the superclass initView is called.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
