/*
 * ViewPager subclass whose executeKeyEvent always reports the key as unhandled.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class OrderListViewPager extends ViewPager {

    public OrderListViewPager(@NonNull Context context) {
        super(context);
    }

    public OrderListViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false stops the pager from paging on arrow or tab keys, so those keys go to normal
     * focus handling instead.
     */
    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return false;
    }
}
