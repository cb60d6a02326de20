/*
 * Shows one order's detail as a single vertical list whose rows are kept in datas, a mixed list of
 * Integer type markers and order products. The constructor lays out the header, then every
 * product, then the tail. setAfterSaleInfo and setLogisticsInfo later insert optional rows at the
 * top. getItemViewType maps each entry to a view type, which onCreateViewHolder and MyViewHolder
 * use to choose a layout and look up its views. onBindViewHolder fills each row from the order,
 * the trade number or the two info strings, and forwards clicks on the two optional rows to the
 * registered listeners.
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
import com.altevel.mall.ui.widget.focus.DecorativeFrameLayout;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_TAIL = 3;
    /**
     * All five type values also serve as the Integer markers stored in datas, so they must stay
     * distinct. They must also differ from 0, the value the base adapter's getItemViewType returns
     * for entries that are neither markers nor products.
     */
    public static final int TYPE_AFTER_SALE = 4;
    public static final int TYPE_LOGISTICS = 5;
    private Context context;
    private String tradeNo;
    private List<Order.Product> products;
    private Order order;
    private LogisticsItemOnClickListener logisticsItemOnClickListener;
    private AfterSaleItemOnClickListener afterSaleItemOnClickListener;

    /**
     * These stay empty until the matching setter runs. They are read on every bind, so a refresh
     * always shows the latest text.
     */
    private String afterSaleInfo = "";
    private String logisticsInfo = "";

    /**
     * Each row is either an Integer holding a TYPE_ value or an Order.Product. The list always
     * holds at least the header and tail markers.
     */
    private List<Object> datas = new ArrayList<>();

    public OrderDetailAdapter(Context context, Order order, String tradeNo) {
        this.context = context;
        this.tradeNo = tradeNo;

        this.order = order;
        // products is kept apart from datas so that onBindViewHolder can index into it after
        // subtracting the rows placed above the products. order must be non-null here.
        this.products = order.getProduct();

        datas.add(TYPE_HEADER);
        datas.addAll(products);
        datas.add(TYPE_TAIL);
    }

    /**
     * Only the first two rows are checked, because the optional after-sale and logistics rows are
     * only ever inserted at index 0 or 1. datas always has at least two entries, so index 1
     * exists. The method returns -1 when neither row matches.
     */
    private int getPositonByType(int type) {
        int position = -1;
        if (type == getItemViewType(0)) {
            position = 0;
        } else if (type == getItemViewType(1)) {
            position = 1;
        }

        return position;
    }

    public void setLogisticsInfo(String logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
        // A second call finds the row already present and only refreshes the text, so the
        // logistics row is never added twice.
        int position = getPositonByType(TYPE_LOGISTICS);
        if (position != -1) {
            notifyDataSetChanged();
        } else {
            // The after-sale row stays above the logistics row. If after-sale is present,
            // logistics goes to 1; otherwise it goes to 0, and a later setAfterSaleInfo inserts at
            // 0 and pushes logistics down to 1. Either call order therefore gives [AFTER_SALE,
            // LOGISTICS, HEADER, ...].
            if (getPositonByType(TYPE_AFTER_SALE) != -1) {
                insertLogistics(1);
            } else {
                insertLogistics(0);
            }
        }
    }

    private void insertLogistics(int position) {
        datas.add(position, TYPE_LOGISTICS);
        // notifyItemInserted lets RecyclerView shift the existing rows down instead of rebinding
        // the whole list.
        notifyItemInserted(position);
    }

    public void setAfterSaleInfo(String afterSaleInfo) {
        this.afterSaleInfo = afterSaleInfo;
        // The after-sale row is inserted once and always at the top. Later calls only refresh its
        // text.
        if (getPositonByType(TYPE_AFTER_SALE) != -1) {
            notifyDataSetChanged();
        } else {
            datas.add(0, TYPE_AFTER_SALE);
            notifyItemInserted(0);
        }
    }

    public void setLogisticsItemOnClickListener(LogisticsItemOnClickListener listener) {
        this.logisticsItemOnClickListener = listener;
    }

    public void setAfterSaleItemOnClickListener(AfterSaleItemOnClickListener listener) {
        this.afterSaleItemOnClickListener = listener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MyViewHolder holder;

        if (viewType == TYPE_AFTER_SALE) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_detail_after_sale, viewGroup, false);
            holder = new MyViewHolder(view, viewType);
        } else if (viewType == TYPE_LOGISTICS) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_detail_logistics, viewGroup, false);
            holder = new MyViewHolder(view, viewType);
        }
        else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_header, viewGroup, false);
            holder = new MyViewHolder(view, viewType);
        } else if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_product, viewGroup, false);
            // Product rows get a fixed width from dimension x962 and the white_12 background,
            // replacing what the layout defines. Inflating against viewGroup is what supplies the
            // LayoutParams changed here.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (context.getResources().getDimension(R.dimen.x962));
            view.setLayoutParams(params);
            view.setBackgroundColor(context.getResources().getColor(R.color.white_12));

            holder = new MyViewHolder(view, viewType);
        } else if (viewType == TYPE_TAIL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_tail, viewGroup, false);
            holder = new MyViewHolder(view, viewType);
        } else {
            holder = new MyViewHolder(null, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        Timber.i("OrderDetailAdapter position = " + position);

        if (getItemViewType(position) == TYPE_AFTER_SALE) {
            Timber.i("TYPE_AFTER_SALE OrderDetailAdapter position = " + position);

            myViewHolder.afterSale.setText(afterSaleInfo);
            // Holders are recycled, so the listener is attached only once per holder. The lambda
            // reads the listener field at click time, so a listener registered after binding still
            // receives the click.
            if (!myViewHolder.itemView.hasOnClickListeners()) {
                myViewHolder.itemView.setOnClickListener(v -> {
                    if (afterSaleItemOnClickListener != null) {
                        afterSaleItemOnClickListener.onAfterSaleItemOnClick();
                    }
                });
            }

            // Whichever optional row is bound at position 0 takes focus.
            if (position == 0) {
                myViewHolder.itemView.requestFocus();
            }
        } else if (getItemViewType(position) == TYPE_LOGISTICS) {
            Timber.i("TYPE_LOGISTICS OrderDetailAdapter position = " + position);

            myViewHolder.logistics.setText(logisticsInfo);
            if (!myViewHolder.itemView.hasOnClickListeners()) {
                myViewHolder.itemView.setOnClickListener(v -> {
                    if (logisticsItemOnClickListener != null) {
                        logisticsItemOnClickListener.onLogisticsItemOnClick();
                    }
                });
            }

            if (position == 0) {
                myViewHolder.itemView.requestFocus();
            }
        }
        else if (getItemViewType(position) == TYPE_HEADER) {
            Timber.i("TYPE_HEADER OrderDetailAdapter position = " + position);
            myViewHolder.name.setText(order.getName());
            myViewHolder.phone.setText(order.getPhone());
            myViewHolder.detailAddr.setText(order.getAddress());

            // The cast requires the header layout's root to be a DecorativeFrameLayout. The row is
            // made focusable with its lace hidden and its zoom ratio set to 1.
            myViewHolder.itemView.setFocusable(true);
            ((DecorativeFrameLayout) myViewHolder.itemView).setLaceVisible(false);
            ((DecorativeFrameLayout) myViewHolder.itemView).setZoomAnimationRatio(1f);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            Timber.i("TYPE_NORMAL OrderDetailAdapter position = " + position);
            // number of rows placed before the first product
            int offset = getItemCount() - products.size() - 1;
            // Worked example with both optional rows and three products: getItemCount is 2 + 1 + 3
            // + 1 = 7, so offset = 7 - 3 - 1 = 3. Position 3 then maps to product 0 and position 5
            // to product 2.
            TMallUtils.loadImage(context, products.get(position - offset).getImagePath(), myViewHolder.imageView);
            myViewHolder.detail.setText(products.get(position - offset).getName());
            myViewHolder.num.setText("X "+products.get(position - offset).getCount());

            myViewHolder.itemView.setFocusable(true);
            ((DecorativeFrameLayout) myViewHolder.itemView).setLaceVisible(false);
            ((DecorativeFrameLayout) myViewHolder.itemView).setZoomAnimationRatio(1f);
        } else if (getItemViewType(position) == TYPE_TAIL) {
            Timber.i("TYPE_TAIL OrderDetailAdapter position = " + position);

            // The tail shows two prompts from resources, followed by the trade number and the
            // order's add time. String.concat needs both values to be non-null.
            myViewHolder.tradeNo.setText(context.getString(R.string.order_sn_tip).concat(tradeNo));
            myViewHolder.time.setText(context.getString(R.string.order_time_tip).concat(order.getAddTime()));

            // The tail layout's root must be a DecorativeRelativeLayout for this cast.
            myViewHolder.itemView.setFocusable(true);
            ((DecorativeRelativeLayout) myViewHolder.itemView).setLaceVisible(false);
            ((DecorativeRelativeLayout) myViewHolder.itemView).setZoomAnimationRatio(1f);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A marker returns its own value through unboxing, and a product returns TYPE_NORMAL. Any
        // other entry falls back to the base adapter's value.
        Object object = datas.get(position);
        if (object instanceof Integer) {
            return (int) object;
        }
        else if (object instanceof Order.Product) {
            return TYPE_NORMAL;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView detail;
        TextView num;
        TextView name;
        TextView phone;
        TextView detailAddr;
        TextView tradeNo;
        TextView time;
        TextView afterSale;
        TextView logistics;

        /**
         * Only the views for this holder's type are looked up. All other fields stay null, so each
         * holder may only be bound to rows of the type it was created for.
         */
        public MyViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_AFTER_SALE) {
                afterSale = itemView.findViewById(R.id.kefu);
            } else if (type == TYPE_LOGISTICS) {
                logistics = itemView.findViewById(R.id.logistics_info);
            }
            else if (type == TYPE_HEADER) {
                name = itemView.findViewById(R.id.name);
                phone = itemView.findViewById(R.id.phone);
                detailAddr = itemView.findViewById(R.id.addr);
            } else if (type == TYPE_NORMAL) {
                imageView = itemView.findViewById(R.id.order_img);
                detail = itemView.findViewById(R.id.order_config);
                num = itemView.findViewById(R.id.order_num);
            } else if (type == TYPE_TAIL) {
                tradeNo = itemView.findViewById(R.id.trade_no);
                time = itemView.findViewById(R.id.time);
            }
        }
    }

    public interface LogisticsItemOnClickListener {
        void onLogisticsItemOnClick();
    }

    public interface AfterSaleItemOnClickListener {
        void onAfterSaleItemOnClick();
    }
}
