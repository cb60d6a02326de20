/*
 * Holds a list and creates one View per position on demand for FlowLayout.
 */
package com.altevel.common.view.flow;

import android.view.View;

import java.util.List;

/**
 * 为 FlowLayout 提供每一项的视图。
 */
public abstract class FlowAdapter<T> {
    private final List<T> mData;

    public FlowAdapter(List<T> data) {
        this.mData = data;
    }

    public abstract View getView(int position);

    public int getCount() {
        // A null list counts as empty. getItem still throws for a position outside a non-null
        // list.
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }
}
