/*
 * A text view with the shared focus decoration. Inflated instances are set up by
 * DecorativeUtils.handleAttrs, and code-built ones enable focus display, lace and zoom animation
 * in their constructor.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.FabricTextView;
import com.altevel.mall.R;

/**
 * 自定义View:焦点设定
 */

public class DecorativeTextView extends FabricTextView {
    public DecorativeTextView(Context context) {
        // This mirrors handleAttrs' defaults for the four flags, because this constructor never
        // calls it.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    public DecorativeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public DecorativeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    @Override
    protected void initView() {
        // The focus and lace drawables are assigned before the superclass initView is called.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
