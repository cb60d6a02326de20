/*
 * Feeds a classic list view with product cards: image, name, price and a struck-through reference
 * price. Rows are reused through a holder stored in the view's tag, so each row looks up its views
 * only once.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.List;

public class GoodsListContentAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsListEntity.DataListBean> data;

    public GoodsListContentAdapter(Context context, List<GoodsListEntity.DataListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // No recycled row is available, so a new one is inflated and its holder is attached with
        // setTag. Reused rows get their holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_content, viewGroup,
                    false);
            viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.tv_sell_count = (TextView) view.findViewById(R.id.tv_sell_count);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_pre_price = (TextView) view.findViewById(R.id.tv_pre_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GoodsListEntity.DataListBean dataListBean = data.get(i);
        TMallUtils.loadImageNoRadius(context, dataListBean.getImagePath(), viewHolder.iv_image);
        // setFlags replaces all paint flags, so exactly anti-aliasing and strike-through are set
        // on each bind.
        viewHolder.tv_pre_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_pre_price.setText("￥" + dataListBean.getJdPrice());
        viewHolder.tv_name.setText(dataListBean.getName());
        viewHolder.tv_price.setText("￥" + dataListBean.getPrice());
        // A price of 0 overwrites the price text just set with a fixed no-quote message.
        if(dataListBean.getPrice() == 0) {
            viewHolder.tv_price.setText("暂无报价");
        }
        // The reference price is shown only when it is non-zero and above the price. For example,
        // price 80 with reference 100 shows it, while price 100 with reference 90, or any
        // reference of 0, hides it.
        if (dataListBean.getPrice() >= dataListBean.getJdPrice() || 0 == dataListBean.getJdPrice()) {
            viewHolder.tv_pre_price.setVisibility(View.GONE);
        } else {
            viewHolder.tv_pre_price.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_image;
        TextView tv_sell_count, tv_name, tv_price, tv_pre_price;
    }
}
