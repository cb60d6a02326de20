package com.altevel.mall.ui.adapter;

/**
 * Declared as a field of OrderDetailActivity and never created there: the order's goods grid is
 * drawn by OrderDetailGoodsListView.
 */
public class OrderDetailGoodsListAdapter {
}
