/*
 * Each row is inflated from the order-product layout and filled from the OrderAfterSaleBean at its
 * position. The host registers one OnItemClickListener and receives the bean itself, not a
 * position. The list is held by reference, so the host must notify the adapter after changing it.
 */
package com.altevel.mall.ui.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.ArrayList;

/**
 * Lists the after-sale records of an order (product image and name, the record's remarks) and
 * reports the clicked one, to show its progress or to cancel it.
 */
public class AfterSaleProductsAdapter extends RecyclerView.Adapter<AfterSaleProductsAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<OrderAfterSaleBean> records;
    private OnItemClickListener onItemClickListener;

    public AfterSaleProductsAdapter(Context context, ArrayList<OrderAfterSaleBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // LogisticsProductsAdapter uses the same layout; its product_state view shows the remarks
        // here. attachToRoot is false because RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_products4order_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        OrderAfterSaleBean record = records.get(position);
        TMallUtils.loadImage(context, record.getImagePath(), myViewHolder.imageView);
        myViewHolder.name.setText(record.getProductName());
        myViewHolder.state.setText(record.getRemarks());
        // The listener field is read when the click happens, so a listener set after binding still
        // works, and with none set the click is ignored. The lambda captures this row's record.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(record);
            }
        });
        // Gives the first row focus when it is bound, so D-pad navigation starts at the top of the
        // list.
        if (position == 0) {
            myViewHolder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return records != null ? records.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView state;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_img);
            name = itemView.findViewById(R.id.product_name);
            state = itemView.findViewById(R.id.product_state);
        }
    }

    public interface OnItemClickListener {
        void onClick(OrderAfterSaleBean bean);
    }
}
