/*
 * Builds its five rows once, in the constructor, from two parallel arrays of order-type constant
 * and name resource, turned into OrderStatus objects. Rows show the name. A click hands the host
 * the row position, which maps back to a status through getData. The inner MyItemDecoration uses
 * the adapter's context, so it is created from an adapter instance.
 */
package com.altevel.mall.ui.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.mvp.model.entity.OrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The status tabs of the order list, one row each: all, wait for receive, complete, cancelled
 * and after-sale. A click reports the row position.
 */
public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.MyViewHolder> {
    /**
     * Index i of STATUS pairs with index i of NAME. The constructor walks STATUS and indexes NAME
     * with the same i, so both arrays must keep the same length and order.
     */
    private static final int[] STATUS = {Contants.OrderType.ORDERS_ALL, Contants.OrderType.ORDERS_WAIT_FOR_RECEIVE,
            Contants.OrderType.ORDERS_COMPLETE, Contants.OrderType.ORDERS_CANCELED, Contants.OrderType.ORDERS_AFTER_SALE};
    private static final int[] NAME = {R.string.uc_order_all, R.string.order_status_wait_for_receive_tip,
            R.string.order_status_complete, R.string.order_status_cancel, R.string.uc_order_after_sale};

    private Context context;
    private List<OrderStatus> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public OrderStatusAdapter(Context context) {
        this.context = context;
        // Row order follows the arrays, for example row 1 is ORDERS_WAIT_FOR_RECEIVE with its tip
        // string.
        for (int i = 0; i < STATUS.length; i++) {
            OrderStatus orderStatus = new OrderStatus();
            orderStatus.setStatus(STATUS[i]);
            orderStatus.setName(context.getString(NAME[i]));
            data.add(orderStatus);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change the rows.
     */
    public List<OrderStatus> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_status, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        ((TextView) myViewHolder.itemView).setText(data.get(position).getName());
        // position is captured when the row is bound, so the value reported is the row's position
        // at its last bind.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds no child views, because onBindViewHolder casts itemView itself to TextView;
     * item_order_status must therefore have a TextView as its root.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Leaves a gap below each status row.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only a bottom offset is set, from the y20 dimension, so rows are spaced vertically
            // and flush at the sides.
            outRect.set(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.y20));
        }
    }
}
