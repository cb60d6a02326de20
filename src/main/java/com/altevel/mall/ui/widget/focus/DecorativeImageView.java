/*
 * An image view with the shared focus decoration: attributes from XML are applied by
 * DecorativeUtils.handleAttrs, and code-built instances get focus display, lace and zoom animation
 * enabled in their constructor.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricImageView;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeImageView extends FabricImageView {

    public DecorativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeImageView(Context context) {
        // Matches the defaults handleAttrs would read for an empty attribute set: all four flags
        // true.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    @Override
    protected void initView() {
        // Assigns the default focus and lace drawables before handing over to the superclass
        // initView.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
