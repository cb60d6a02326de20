/*
 * Shows a fixed-size list of goods for an order, with a total price that is recomputed on an
 * EventBus tag. It also scrolls to a row when the list position event arrives. The constructor
 * builds the whole view, scrolls to the first goods item in stock state 34 and focuses that row's
 * delete button after a short delay. The dialog subscribes to EventBus only while attached to a
 * window.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.ui.adapter.OrderGoodsListAdapter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.decoration.AddrDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class OrderGoodsListDialog extends Dialog {


    private Context context;
    private final TextView tv_total_price;
    /**
     * Row scrolled to and focused at construction; the scroll event does not change it.
     */
    private int selectPosition;
    /**
     * Read by setTotalPrice, so it must be assigned before the first total is computed.
     */
    private List<GoodsDetailEntity> goodsList;

    private final RecyclerView lv_goods;

    public OrderGoodsListDialog(@NonNull Context context, List<GoodsDetailEntity> goodsList) {
        super(context, R.style.MyDialog);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_order_goods_list, null);
        this.lv_goods = view.findViewById(R.id.lv_goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_goods.setLayoutManager(linearLayoutManager);
        lv_goods.addItemDecoration(new AddrDecoration(context.getResources().getDimensionPixelOffset(R.dimen.x25)));
        OrderGoodsListAdapter orderGoodsListAdapter = new OrderGoodsListAdapter(context, goodsList);
        this.lv_goods.setAdapter(orderGoodsListAdapter);
        this.tv_total_price = view.findViewById(R.id.tv_total_price);
        //查找第一个库存状态为34的商品
        selectPosition = 0;
        // Picks the first match and stays at 0 when none matches; for stock states [33, 34, 34] it
        // selects 1.
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsDetailEntity goodsDetailEntity = goodsList.get(i);
            if (goodsDetailEntity.getStockStateId() == 34) {
                selectPosition = i;
                break;
            }
        }
        this.lv_goods.scrollToPosition(selectPosition);

        Handler handler = new Handler();
        // The 200 ms delay gives the list time to lay out the row; the null check covers a row
        // that is still not bound then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button btn_delete = (Button) orderGoodsListAdapter.getViewByPosition(lv_goods, selectPosition, R.id.btn_delete);
                if (btn_delete != null) {
                    btn_delete.requestFocus();
                }
            }
        }, 200);


        // Set here, just before setTotalPrice, which iterates this field.
        this.goodsList = goodsList;
        setTotalPrice();
        super.setContentView(view);
    }


    /**
     * Sums count times price over all goods, for example 2 × 9.5 + 1 × 3 = 22.0. An empty list
     * gives 0. The value is formatted by TMallUtils after the currency sign.
     */
    private void setTotalPrice() {
        double total = 0;
        for (GoodsDetailEntity g : goodsList) {
            total += g.getCount() * g.getPrice();
        }
        tv_total_price.setText("￥" + TMallUtils.formatPrice(total));
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager m = getWindow().getWindowManager();
        m.getDefaultDisplay();
        getWindow().setAttributes(p);
        // The height is taken from an x-dimension and the width from another, and the window is
        // centered.
        p.height = context.getResources().getDimensionPixelSize(R.dimen.x880);
        p.width = context.getResources().getDimensionPixelSize(R.dimen.x1458);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEvent(EventMessage<InvoiceEntity> message) {
        Timber.i("message_" + message.getTag());
        if (TextUtils.equals("update_order_goods_total_price", message.getTag())) {
            setTotalPrice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageScroll(EventMessage msg) {
        // The event's object must print as a decimal integer, or Integer.valueOf throws.
        if (msg.getTag().equals("tag_update_edit_goods_select_position")) {
            lv_goods.scrollToPosition(Integer.valueOf(msg.getObj().toString()));
        }
    }

}
