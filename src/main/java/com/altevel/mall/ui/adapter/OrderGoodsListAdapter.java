/*
 * Binds order line items to rows showing image, unit price, quantity and line total, and lets the
 * user change the quantity or remove the item in place. The quantity buttons change the bound
 * entity directly, refresh that row's count and total, then post an EventBus message so the
 * overall total can be recomputed elsewhere. Deleting goes through a confirm panel that is hidden
 * again on each bind, and confirming removes the entry from the adapter's data and posts the
 * removed entity. When any of the row's five buttons gains focus, the row's position is posted as
 * a string.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderGoodsListAdapter extends BaseQuickAdapter<GoodsDetailEntity, MyBaseViewHolder> {

    private Context context;

    public OrderGoodsListAdapter(Context context, List<GoodsDetailEntity> data) {
        super(R.layout.item_order_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, GoodsDetailEntity item) {
        TMallUtils.loadImage(context, item.getImagePath(), (ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        helper.setText(R.id.tv_title, item.getName());
        TextView tv_count = helper.getView(R.id.tv_count);
        // Appending an empty string turns the count into a CharSequence for setText.
        tv_count.setText(item.getCount() + "");

        TextView tv_total_price = helper.getView(R.id.tv_total_price);
        // The line total is unit price times count; for example, price 12.5 and count 3 pass 37.5
        // to formatPrice.
        tv_total_price.setText("￥" + TMallUtils.formatPrice(item.getPrice() * item.getCount()));


        RelativeLayout rl_edit = helper.getView(R.id.rl_edit);
        // The confirm panel is hidden on every bind so a recycled row never shows it open from an
        // earlier item.
        rl_edit.setVisibility(View.GONE);
        Button btn_edit_delete = helper.getView(R.id.btn_edit_delete);
        Button btn_edit_cancle = helper.getView(R.id.btn_edit_cancle);

        Button btn_count_add = helper.getView(R.id.btn_count_add);
        Button btn_count_down = helper.getView(R.id.btn_count_down);
        Button btn_delete = helper.getView(R.id.btn_delete);

        // Stock state 34 shows the rl_no_stock overlay and greys the title, price and total to
        // #bbbbbb, and any other value hides the overlay and uses white text. Both branches set
        // all four views so a recycled row does not keep the other look.
        if (item.getStockStateId() == 34) {
            helper.getView(R.id.rl_no_stock).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_title, Color.parseColor("#bbbbbb"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#bbbbbb"));
            helper.setTextColor(R.id.tv_total_price, Color.parseColor("#bbbbbb"));
        } else {
            helper.getView(R.id.rl_no_stock).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_title, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_total_price, Color.parseColor("#ffffff"));
        }

        btn_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1 here; at 1 the click changes nothing and posts no
                // event.
                if (item.getCount() > 1) {
                    item.setCount(item.getCount() - 1);
                    tv_count.setText(item.getCount() + "");
                    tv_total_price.setText("￥" + TMallUtils.formatPrice(item.getPrice() * item.getCount()));
                    // The listener works on the item and views captured at bind time, so only this
                    // row's text changes, without a rebind.
                    EventBus.getDefault().post(new EventMessage<>("update_order_goods_total_price", 0));
                }
            }
        });
        btn_count_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCount(item.getCount() + 1);
                tv_count.setText(item.getCount() + "");
                tv_total_price.setText("￥" + TMallUtils.formatPrice(item.getPrice() * item.getCount()));
                EventBus.getDefault().post(new EventMessage<>("update_order_goods_total_price", 0));

            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves onto the confirm button so key navigation lands on it as soon as the
                // panel opens.
                rl_edit.setVisibility(View.VISIBLE);
                btn_edit_delete.requestFocus();
            }
        });
        btn_edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_edit.setVisibility(View.GONE);
            }
        });
        btn_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read before removal so it can be sent with the event, and the
                // position is read at click time rather than captured at bind time.
                GoodsDetailEntity goodsDetailEntity =  mData.get(helper.getAdapterPosition());
                mData.remove(helper.getAdapterPosition());
                rl_edit.setVisibility(View.GONE);
                // A full refresh redraws every row so positions and shown values follow the
                // shortened list.
                OrderGoodsListAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage<GoodsDetailEntity>("update_order_goods_total_price", 100070, goodsDetailEntity));
            }
        });

        // Back on either confirm button closes the panel and consumes the key, while other keys
        // and key-up events return false and pass on.
        btn_edit_cancle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            rl_edit.setVisibility(View.GONE);
                            result = true;
                            break;
                        default:
                            break;
                    }
                }
                return result;
            }
        });
        btn_edit_delete.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            rl_edit.setVisibility(View.GONE);
                            result = true;
                            break;
                        default:
                            break;
                    }
                }
                return result;
            }
        });

        // The position is sent as a String, e.g. "2" for the third row, whenever this button or
        // any of the other four below gains focus.
        btn_count_add.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new EventMessage<String>("tag_update_edit_goods_select_position", helper.getAdapterPosition() + ""));
                }
            }
        });

        btn_count_down.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new EventMessage<String>("tag_update_edit_goods_select_position", helper.getAdapterPosition() + ""));
                }
            }
        });
        btn_delete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new EventMessage<String>("tag_update_edit_goods_select_position", helper.getAdapterPosition() + ""));
                }
            }
        });
        btn_edit_cancle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new EventMessage<String>("tag_update_edit_goods_select_position", helper.getAdapterPosition() + ""));
                }
            }
        });
        btn_edit_delete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventBus.getDefault().post(new EventMessage<String>("tag_update_edit_goods_select_position", helper.getAdapterPosition() + ""));
                }
            }
        });
    }
}
