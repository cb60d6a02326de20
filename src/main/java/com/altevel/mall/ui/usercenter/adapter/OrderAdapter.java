/*
 * Renders a list of orders. Each row shows trade number, time, consignee, price, a status label,
 * an operate button, a detail button and a nested product list built with OrderProductAdapter.
 * onBindViewHolder derives the status text, the operate label and the button layout from the order
 * state. It then forwards focus and clicks on the two buttons to listeners by bound position. Rows
 * are recycled, so each bind first resets the product count, operate visibility and detail margin
 * before applying the state-specific changes.
 */
package com.altevel.mall.ui.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.OrderList;
import com.altevel.mall.ui.usercenter.decoration.MyItemDecoration;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    private Context context;
    private List<OrderList.InfoEntity> orderList;

    private OnItemOperateClickListener onItemOperateClickListener;
    private OnItemDetailClickListener onItemDetailClickListener;

    private OnItemFocusListener onItemFocusListener;

    public OrderAdapter(Context context, List<OrderList.InfoEntity> orderList) {
        this.context = context;
        this.orderList = orderList;

    }

    /**
     * Returns the adapter's own list reference, so listeners can look up the order at a reported
     * position.
     */
    public List<OrderList.InfoEntity> getData() {
        return orderList;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.onItemFocusListener = listener;
    }

    public void setOnItemDetailClickListener(OnItemDetailClickListener onItemDetailClickListener) {
        this.onItemDetailClickListener = onItemDetailClickListener;
    }

    public void setOnItemOperateClickListener(OnItemOperateClickListener onItemOperateClickListener) {
        this.onItemOperateClickListener = onItemOperateClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Hidden first so a recycled row that showed a count does not keep it. The count appears
        // only past three products; 5 products give the product_count text followed by 5.
        holder.productCount.setVisibility(View.GONE);
        List<OrderList.InfoEntity.Product> productList = orderList.get(position).getProduct();
        if (productList != null && productList.size() > 3) {
            holder.productCount.setVisibility(View.VISIBLE);
            holder.productCount.setText(context.getString(R.string.product_count)
                    .concat("" + orderList.get(position).getProduct().size()));
        }

        // Default layout: operate button visible and detail button offset by x1462. State 3 below
        // replaces both, and this reset undoes that on recycled rows.
        holder.orderOpreate.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.orderDetail.getLayoutParams();
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.x1462);
        holder.orderDetail.setLayoutParams(layoutParams);

        int status = orderList.get(position).getOrder_state();
        // State 1 is shown the same as state 2, so it gets the cancel text and the buy_now label.
        if (status == 1) {
            status = 2;
        }
        holder.orderSn.setText(context.getString(R.string.order_sn_tip).concat(orderList.get(position).getTrade_no()));
        holder.detailTime.setText(context.getString(R.string.order_time_tip).concat(orderList.get(position).getCtime()));
        holder.receiver.setText(context.getString(R.string.order_consignee)
                .concat(orderList.get(position).getName()));

        holder.price.setText(context.getString(R.string.order_price_tip)
                .concat("" + orderList.get(position).getPrice()));

        String statusDesc;
        // States 3, 5 and 6 have their own text. State 4 and any other value fall to the complete
        // text.
        switch (status) {
            case 1:
                statusDesc = context.getString(R.string.order_status_wait_for_pay_tip);
                break;
            case 2:
                statusDesc = context.getString(R.string.order_status_cancel);
                break;
            case 3:
                statusDesc = context.getString(R.string.order_status_wait_for_receive_tip);
                break;
            case 5:
                statusDesc = context.getString(R.string.order_status_after_saling);
                break;
            case 6:
                statusDesc = context.getString(R.string.order_status_after_sale_complete);
                break;
            default:
                statusDesc = context.getString(R.string.order_status_complete);
                break;
        }
        holder.orderStatus.setText(statusDesc);

        // For state 3 the operate button is hidden and the detail button moves to the smaller
        // x1385 offset.
        if (status == 3) {
            holder.orderOpreate.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) holder.orderDetail.getLayoutParams();
            params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.x1385);
            holder.orderDetail.setLayoutParams(params);
        }
        // Label chain: 1 maps to pay_now, 2 to buy_now, 3 to receive_confirm, and anything else to
        // buy_now.
        holder.orderOpreate.setText(status == 1 ? context.getString(R.string.pay_now) :
                (status == 2 ? context.getString(R.string.buy_now) :
                        status == 3 ? context.getString(R.string.receive_confirm) : context.getString(R.string.buy_now)));
        // Focus on either button reports the row position, so the host can track which order is
        // focused.
        holder.orderOpreate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && onItemFocusListener != null) {
                onItemFocusListener.onFocus(position);
            }
        });

        holder.orderDetail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && onItemFocusListener != null) {
                onItemFocusListener.onFocus(position);
            }
        });

        // Listeners are looked up when the click happens, so they may be set after binding.
        holder.orderOpreate.setOnClickListener(v -> {
            if (onItemOperateClickListener != null) {
                onItemOperateClickListener.onClick(position);
            }
        });

        holder.orderDetail.setOnClickListener(v -> {
            if (onItemDetailClickListener != null) {
                onItemDetailClickListener.onClick(position);
            }
        });

        // A new layout manager and OrderProductAdapter are created on every bind, over the same
        // product list the count was taken from.
        holder.productList.setLayoutManager(new LinearLayoutManager(context));
        OrderProductAdapter orderProductAdapter = new OrderProductAdapter(context, productList);
        holder.productList.setAdapter(orderProductAdapter);
        // Checking the count keeps a recycled row from stacking another divider decoration on each
        // bind.
        if (holder.productList.getItemDecorationCount()==0){
            MyItemDecoration itemDecoration = new MyItemDecoration(context, LinearLayoutManager.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.item_divider));
            holder.productList.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Gives every item a bottom gap of the y25 dimension and no other offset. It is an inner class
     * so it can reach the adapter's context.
     */
    public class MyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.y25));
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields no rows. The list field is only assigned in the constructor.
        return orderList != null ? orderList.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView orderSn;
        private TextView detailTime;
        private TextView receiver;
        private TextView price;
        private TextView orderStatus;
        private Button orderOpreate;
        private Button orderDetail;
        private RecyclerView productList;
        private TextView productCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderSn = itemView.findViewById(R.id.my_order_code);
            detailTime = itemView.findViewById(R.id.my_order_time);
            receiver = itemView.findViewById(R.id.consignee);
            price = itemView.findViewById(R.id.order_price);
            orderStatus = itemView.findViewById(R.id.order_status);
            orderOpreate = itemView.findViewById(R.id.order_opreate);
            orderDetail = itemView.findViewById(R.id.order_detail);
            productList = itemView.findViewById(R.id.product_list);
            // Makes the nested product list itself not focusable, so it does not take focus in
            // place of the row's buttons.
            productList.setFocusable(false);
            productCount = itemView.findViewById(R.id.product_count);
        }
    }

    /**
     * The position in these callbacks is the adapter position captured when the row was bound.
     */
    public interface OnItemOperateClickListener {

        void onClick(int position);
    }

    public interface OnItemFocusListener {
        void onFocus(int position);
    }

    public interface OnItemDetailClickListener {
        void onClick(int position);
    }
}
