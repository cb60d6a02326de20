package com.altevel.mall.ui.usercenter.decoration;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between the rows of a list (order products, order detail rows). The drawable set with
 * setDrawable is drawn between items in the given orientation.
 */
public class MyItemDecoration extends DividerItemDecoration {

    public MyItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
