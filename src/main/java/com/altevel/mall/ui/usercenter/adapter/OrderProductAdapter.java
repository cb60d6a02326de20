/*
 * Shows at most three products of one order-list entry. Each row is inflated from
 * item_order_product and filled with the product's image, name and quantity. getItemCount caps the
 * list, so onBindViewHolder only ever receives positions 0 to 2, even when the order holds more
 * products.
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
import com.altevel.mall.mvp.model.entity.OrderList;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.List;

import timber.log.Timber;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.MyViewHolder> {
    private List<OrderList.InfoEntity.Product> productList;
    private Context context;

    public OrderProductAdapter(Context context, List<OrderList.InfoEntity.Product> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_product, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // The image at the product's path is loaded into order_img through TMallUtils.loadImage.
        TMallUtils.loadImage(context, productList.get(position).getImagePath(), myViewHolder.imageView);
        myViewHolder.detail.setText(productList.get(position).getName());
        Timber.i(position + " position count : " + productList.get(position).getCount());
        // The quantity is shown as "X " followed by the count, for example "X 2".
        myViewHolder.num.setText("X "+productList.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. Otherwise the count is the smaller of the size and 3: five
        // products show 3 rows, and two products show 2.
        return productList == null ? 0 : productList.size() <= 3 ? productList.size() : 3;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView detail;
        TextView num;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.order_img);
            detail = itemView.findViewById(R.id.order_config);
            num = itemView.findViewById(R.id.order_num);
        }
    }
}
