/*
 * Shows a single introduction item in a vlayout DelegateAdapter, or none while the entity is null.
 * The item count is 0 or 1, the holder caches the four child views once, and each bind writes
 * picture, name, price text and stock text from the current entity.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.other.TMallUtils;

/**
 * First section of the goods detail page: the goods' picture, name, price and whether it is in
 * stock. setGoodsDetailEntity shows another goods (another spec) in the same item.
 */
public class GoodsIntroductionAdapter extends DelegateAdapter.Adapter<GoodsIntroductionAdapter.IntroductionHolder> {

    private Context context;
    /**
     * Null means no item; every bind reads it directly, so it is non-null whenever
     * onBindViewHolder runs.
     */
    private GoodsDetailEntity entity;

    public GoodsIntroductionAdapter(Context context, GoodsDetailEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    public void setGoodsDetailEntity(GoodsDetailEntity entity) {
        this.entity = entity;
        // The single item always sits at position 0, so that is the one position to rebind.
        notifyItemChanged(0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // LinearLayoutHelper lays this section out as one vertical column.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public IntroductionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item layout params from the
        // parent without adding it; RecyclerView adds it itself.
        return new IntroductionHolder(LayoutInflater.from(context).inflate(R.layout.layout_goods_introduction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IntroductionHolder holder, int position) {
        TMallUtils.loadImageNoRadius(context, entity.getImagePath(), holder.ivImage);
        holder.tvName.setText(entity.getName());
        // A price of 0 shows the detail_no_price string instead of an amount; any other value is
        // shown after the ￥ sign.
        holder.tvPrice.setText(entity.getPrice() == 0 ? context.getString(R.string.detail_no_price) : "￥" + entity.getPrice());
        // isValid picks the stock text: true gives 有货 (in stock), false gives 无货 (out of stock).
        holder.tvState.setText(entity.isValid() ? "有货" : "无货");
    }

    @Override
    public int getItemCount() {
        return entity == null ? 0 : 1;
    }

    static class IntroductionHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tvState;

        IntroductionHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
