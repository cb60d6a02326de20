package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevel.mall.R;

import java.util.List;

/**
 * Brand menu of a special page: one brand name per row, each row a DecorativeRelativeLayout.
 */
public class SpecialMenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;

    public SpecialMenuAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_brand, viewGroup, false);
        }
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(data.get(i));
        return view;
    }
}
