/*
 * Each row is inflated from the same order-product layout as the after-sale list and filled from
 * the Order.Product at its position. The host's single OnItemClickListener receives the product
 * itself. The list is held by reference, so changes to it need a notify call on the adapter.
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
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.ArrayList;

/**
 * Lists the products of an order (image, name, count) and reports the clicked one, e.g. to show
 * its tracking or to apply for after-sale.
 */
public class LogisticsProductsAdapter extends RecyclerView.Adapter<LogisticsProductsAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Order.Product> products;
    private OnItemClickListener onItemClickListener;

    public LogisticsProductsAdapter(Context context, ArrayList<Order.Product> products) {
        this.context = context;
        this.products = products;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_products4order_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        Order.Product product = products.get(position);
        TMallUtils.loadImage(context, product.getImagePath(), myViewHolder.imageView);
        myViewHolder.name.setText(product.getName());
        // The state line shows the quantity, for example a count of 2 as "X 2".
        myViewHolder.state.setText("X " + product.getCount());
        // The listener is read at click time, so it can be set after binding, and a click with
        // none set does nothing. The lambda captures this row's product.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(product);
            }
        });
        // Focusing the first row on bind gives D-pad navigation a starting point at the top.
        if (position == 0) {
            myViewHolder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return products != null ? products.size() : 0;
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
        void onClick(Order.Product bean);
    }
}
