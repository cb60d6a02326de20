/*
 * Gives a grid one TextView cell per keyword in the given list, reusing a recycled cell when the
 * grid offers one. The position also serves as the item id.
 */
package com.altevel.mall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevel.mall.R;

import java.util.List;

/**
 * Cells of the history and hot-search grids: one keyword per cell.
 */
public class SearchGridViewAdapter extends BaseAdapter {

    private List<String> data;
    private Context context;

    public SearchGridViewAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid never asks getView for a row.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The root of item_search_grid must be a TextView because of the cast below; an
            // existing cell is only re-texted.
            view = LayoutInflater.from(context).inflate(R.layout.item_search_grid, viewGroup, false);
        }
        ((TextView) view).setText(data.get(i));
        return view;
    }
}
