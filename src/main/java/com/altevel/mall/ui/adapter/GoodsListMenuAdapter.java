/*
 * Supplies a fixed four-entry menu to a list or grid widget, where each row is a text label with
 * an icon drawn to its left, both taken by position from two parallel arrays. Rows are recycled
 * through a view holder kept in each view's tag.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevel.mall.R;

public class GoodsListMenuAdapter extends BaseAdapter{

    /**
     * Icon resources, index-aligned with menus; its length sets the row count, so both arrays must
     * keep the same length or getView indexes past the end of menus.
     */
    int[] imgs = {R.drawable.icon_goods_list_xiaoliang, R.drawable.icon_goods_list_jiage,R.drawable.icon_goods_list_xinpin,R.drawable.icon_goods_list_shaixuan};
    String[] menus = {"销量","价格","新品","筛选"};

    private Context context;

    public GoodsListMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int i) {
        return imgs[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_menu, viewGroup, false);
            viewHolder.tv_menu = view.findViewById(R.id.tv_menu);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Drawable drawable = context.getResources().getDrawable(imgs[i]);
        // A compound drawable draws nothing until it has bounds, and using the minimum size keeps
        // the icon at its natural pixel size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        viewHolder.tv_menu.setCompoundDrawables(drawable,null,null,null);
        viewHolder.tv_menu.setText(menus[i]);
        return view;
    }

    private class ViewHolder{
        TextView tv_menu;
    }
}
