/*
 * A ForegroundRelativeLayout subclass that gets the same focus decoration as the Decorative views.
 * handleAttrs configures it from XML, which also sets its foreground ratio and weight if it is a
 * ViewGroupLayerWrapper.
 */
package com.altevel.mall.ui.widget.focus;

import android.content.Context;
import android.util.AttributeSet;

import com.altevel.common.view.fabric.view.ForegroundRelativeLayout;
import com.altevel.mall.R;

public class ForegroundLayout extends ForegroundRelativeLayout {

    public ForegroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public ForegroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DecorativeUtils.handleAttrs(context, attrs, this);
    }

    public ForegroundLayout(Context context) {
        // Code-built instances miss handleAttrs, so focus display, lace and zoom animation are
        // turned on here.
        super(context);
        setFocusVisible(true);
        setAutoDisplayFocus(true);
        setLaceVisible(true);
        setUseZoomAnimation(true);
    }

    @Override
    protected void initView() {
        // The focus and lace drawables are set before the superclass initView is called.
        setFocusResourceId(R.drawable.image_focus);
        setLaceResourceId(R.drawable.widget_shadow);
        super.initView();
    }
}
