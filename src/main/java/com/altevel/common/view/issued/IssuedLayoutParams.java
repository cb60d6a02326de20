/*
 * Layout params that add a grid position in span units, xMargin and yMargin, which IssuedLayout
 * multiplies by its span size to get pixel margins. The constructors only delegate, so both fields
 * start at 0 and the copy constructors do not carry them over.
 */
package com.altevel.common.view.issued;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class IssuedLayoutParams extends RelativeLayout.LayoutParams{
	
	public int xMargin;
	public int yMargin;
    public IssuedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IssuedLayoutParams(int width, int height) {
        super(width, height);
    }

    public IssuedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public IssuedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public IssuedLayoutParams(RelativeLayout.LayoutParams source) {
        super(source);
    }
}
