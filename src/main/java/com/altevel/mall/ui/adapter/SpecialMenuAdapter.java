package com.altevel.mall.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Brand menu of a special page: the same brand rows as the brand filters of GoodsListBrandAdapter.
 */
public class SpecialMenuAdapter extends GoodsListBrandAdapter {

    public SpecialMenuAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
