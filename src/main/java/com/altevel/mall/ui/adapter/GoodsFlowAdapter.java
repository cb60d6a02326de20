/*
 * Turns a list of sale-attribute values into label views for a flow layout. Each label shows one
 * value, and its look reflects whether that value can be chosen.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altevel.common.view.flow.FlowAdapter;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsFormat;

import java.util.List;

public class GoodsFlowAdapter extends FlowAdapter<GoodsFormat.SaleAttrList> {

    private Context context;

    public GoodsFlowAdapter(Context context, List<GoodsFormat.SaleAttrList> data) {
        super(data);
        this.context = context;
    }

    @Override
    public View getView(int position) {
        // Inflates a new view on every call, because FlowAdapter passes no view to reuse.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_flow_item, null);
        TextView label = view.findViewById(R.id.tv_label);
        final GoodsFormat.SaleAttrList item = this.getItem(position);
        // A null item leaves the inflated label with its layout defaults.
        if (item != null) {
            label.setText(item.getSaleValue());
            // One flag drives focus, selection and text colour together. Selectable values get
            // white text; the rest use the dimmer white_40 colour.
            view.setFocusable(item.isSelectable());
            view.setSelected(item.isSelectable());
            label.setTextColor(item.isSelectable() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.white_40));
        }
        return view;
    }
}
