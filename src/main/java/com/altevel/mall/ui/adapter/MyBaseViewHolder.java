package com.altevel.mall.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * View holder of the quick adapters in this package. BaseQuickAdapter creates it by reflection
 * through the public (View) constructor.
 */
public class MyBaseViewHolder extends BaseViewHolder {

    public MyBaseViewHolder(View view) {
        super(view);
    }
}
