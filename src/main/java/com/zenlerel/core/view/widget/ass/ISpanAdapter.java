package com.zenlerel.core.view.widget.ass;

import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter of MGridView: item views, their count, and the columns each item spans.
 */
public interface ISpanAdapter {

    int getCount();

    /**
     * convertView is a view the grid no longer shows, or null.
     */
    View getView(int position, View convertView, ViewGroup parent);

    /**
     * index -> span (columns) of the items wider than one column, or null to keep the grid's own.
     */
    Recycler<Integer, Integer> getItemSpan();
}
