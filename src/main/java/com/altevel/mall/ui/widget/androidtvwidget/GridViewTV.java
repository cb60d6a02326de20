package com.altevel.mall.ui.widget.androidtvwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid for the D-pad: the selected cell carries the selection frame while the grid has focus.
 */
public class GridViewTV extends GridView {

    public GridViewTV(Context context) {
        super(context);
    }

    public GridViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
