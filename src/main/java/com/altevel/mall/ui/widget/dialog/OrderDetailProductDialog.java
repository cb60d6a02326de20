/*
 * Shows an order's products in a fixed-size dialog and, depending on an integer type from setData,
 * lets a tap either fetch logistics (1), open service remarks (2), check and start an after-sale
 * application (3) or cancel an after-sale request (4). The constructor injects a presenter and
 * model and attaches the dialog as the presenter's view, so taps go out through the presenter and
 * results come back through the contract callbacks. setData must run before show, because onStart
 * builds the list from the stored type and data. On dismiss, whatever happened during the showing
 * is reported to the order detail screen through one EventBus message.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.Utils;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.OrderDetailFromOrderListContract;
import com.altevel.mall.mvp.model.OrderDetailFromListModel;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.CanApplySale;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.ApplySaleActivity;
import com.altevel.mall.ui.usercenter.OrderDetailFromOrderListActivity;
import com.altevel.mall.ui.usercenter.adapter.AfterSaleProductsAdapter;
import com.altevel.mall.ui.usercenter.adapter.LogisticsProductsAdapter;
import com.altevel.mall.ui.usercenter.decoration.AddrDecoration;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.utils.UPushUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailProductDialog extends Dialog implements LogisticsProductsAdapter.OnItemClickListener, AfterSaleProductsAdapter.OnItemClickListener, OrderDetailFromOrderListContract.View {

    public static final String BUNDLE_TYPE_KEY = "key_type_bundle";
    public static final String BUNDLE_DATA_KEY = "key_data_bundle";
    public static final String BUNDLE_QRCODE_KEY = "key_qrcode_bundle";
    /**
     * Holds a LogisticsProductsAdapter for types other than 2 and 4, otherwise an
     * AfterSaleProductsAdapter; onStart picks which one.
     */
    RecyclerView.Adapter adapter = null;
    @Inject
    public OrderDetailFromListModel orderDetailFromListModel;
    @Inject
    public OrderDetailFromListPresenter orderDetailFromListPresenter;
    private Context context;
    /**
     * Stays -1 until setData; with -1 the tip is empty, the logistics adapter is used, and neither
     * click handler acts.
     */
    private int type = -1;
    /**
     * Raw list passed unchanged to whichever adapter onStart creates.
     */
    private ArrayList data;
    private OrderDetailOpreateDialog opreateDialog;
    /**
     * Set only after a successful cancel, and checked first in dismiss so that outcome wins over
     * any stored tip.
     */
    private boolean hasCancelAfterSale = false;
    /**
     * Content of the newest track entry from the last logistics reply, reported on dismiss.
     */
    private String lastLogisticsTip;
    private String lastAfterSaleTip;
    /**
     * Base string that the after-sale activity's extra is built from, together with the product's
     * order info.
     */
    private String qrCode;

    public OrderDetailProductDialog(@NonNull Context context) {
        super(context, R.style.Dialog_OrderDetail);
        this.context = context;
        // Injection has to happen before the next two lines, because the presenter and model
        // fields stay null until inject runs.
        DaggerHttpComponent.builder()
                .appComponent(Utils.getApp().getAppComponent())
                .build()
                .inject(this);
        orderDetailFromListPresenter.onAttachMvpView(this);
        orderDetailFromListPresenter.setModel(orderDetailFromListModel);
    }

    public void setData(Bundle bundle) {
        type = bundle.getInt(BUNDLE_TYPE_KEY, -1);
        data = bundle.getParcelableArrayList(BUNDLE_DATA_KEY);
        qrCode = bundle.getString(BUNDLE_QRCODE_KEY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the cancel flag is reset for each showing; the two tip fields keep their values
        // from earlier showings.
        hasCancelAfterSale = false;
        // A new layout is inflated and set on every start, so data changed through setData between
        // showings is picked up.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_products4order_detail, null);
        setContentView(dialogView, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.x1458), (int) context.getResources().getDimension(R.dimen.y880)));
        TextView tip = dialogView.findViewById(R.id.products_title);
        RecyclerView productRecyclerView = dialogView.findViewById(R.id.products_list);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        productRecyclerView.addItemDecoration(new AddrDecoration(context.getResources().getDimensionPixelOffset(R.dimen.y20)));
        String tipText = "";
        // Any type outside 1 to 4 leaves the title empty.
        switch (type) {
            case 1:
                tipText = context.getString(R.string.click_look_wuliu_info);
                break;
            case 2:
                tipText = context.getString(R.string.click_look_kefu_info);
                break;
            case 3:
                tipText = context.getString(R.string.click_to_aply_after_sale);
                break;
            case 4:
                tipText = context.getString(R.string.click_to_cancel_after_sale);
                break;
        }
        tip.setText(tipText);
        // Types 2 and 4 list after-sale entries; every other type lists order products.
        if (type != 2 && type != 4) {
            adapter = new LogisticsProductsAdapter(context, data);
            ((LogisticsProductsAdapter) adapter).setOnItemClickListener(this);
        } else {
            adapter = new AfterSaleProductsAdapter(context, data);
            ((AfterSaleProductsAdapter) adapter).setOnItemClickListener(this);
        }
        productRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(Order.Product bean) {
        if (type == 1) {
            // The reply arrives in getOrderLogisticsSuccess.
            orderDetailFromListPresenter.getOrderLogistics(bean.getChild_trade_no(), (OrderDetailFromOrderListActivity) context);
        } else if (type == 3) {
            // The reply arrives in isCanApplySaleSceeess together with the same product.
            orderDetailFromListPresenter.isCanApplySale(bean, (OrderDetailFromOrderListActivity) context);
        }
    }

    @Override
    public void onClick(OrderAfterSaleBean bean) {
        if (type == 2) {
            // Remembered so that dismiss can pass the remarks on.
            lastAfterSaleTip = bean.getRemarks();
            showOpreateDialog(bean, 2);
        } else if (type == 4) {
            orderDetailFromListPresenter.cancelAfterSale(bean.getServiceNo(), (OrderDetailFromOrderListActivity) context);
        }
    }

    /**
     * Reuses one detail dialog for all taps and gives it a fresh bundle each time. The keys equal
     * this class's BUNDLE_TYPE_KEY and BUNDLE_DATA_KEY strings, and bean must be Serializable or
     * the cast throws.
     */
    private <T> void showOpreateDialog(T bean, int type) {
        if (opreateDialog == null) {
            opreateDialog = new OrderDetailOpreateDialog(context);
        }
        Bundle bundle = new Bundle(2);
        bundle.putInt("key_type_bundle", type);
        bundle.putSerializable("key_data_bundle", (Serializable) bean);
        opreateDialog.setData(bundle);
        opreateDialog.show();
    }

    @Override
    public void dismiss() {
        // At most one message is posted, in this order: the cancel flag, then the logistics tip,
        // then the after-sale tip.
        if (hasCancelAfterSale) {
            EventBus.getDefault().post(new EventMessage<>("order_detail_update", 100034, null));
        } else if (!TextUtils.isEmpty(lastLogisticsTip)) {
            EventBus.getDefault().post(new EventMessage<>("order_detail_update", 100035, lastLogisticsTip));
        } else if (!TextUtils.isEmpty(lastAfterSaleTip)) {
            EventBus.getDefault().post(new EventMessage<>("order_detail_update", 100036, lastAfterSaleTip));
        }
        super.dismiss();
    }

    @Override
    public void getOrderDetailSuccess(BaseResponse<Order> response) {

    }

    @Override
    public void getOrderLogisticsSuccess(LogisticsBean response) {
        // handleCookieExpired returning true means the error was handled as an expired session, so
        // the reply is ignored.
        if (!AccountActionManager.handleCookieExpired(context, false, response.getError())) {
            LogisticsBean.DataBean data = response.getData();
            if (data != null) {
                if (data.getOrderTrack() != null && data.getOrderTrack().size() > 0) {
                    // Takes the last element, so with three track entries it reads index 2.
                    lastLogisticsTip = data.getOrderTrack().get(data.getOrderTrack().size() - 1).getContent();
                }
                // The tip is stored even when no status is present; the dialog opens only when
                // there is one.
                if (data.getOrderStat() != null) {
                    showOpreateDialog(data, 1);
                }
            }
        }
    }

    @Override
    public void cancelOrderSuccess(BaseResponse response) {

    }

    @Override
    public void isCanApplySaleSceeess(Order.Product product, BaseResponse<CanApplySale> response) {
        if (!AccountActionManager.handleCookieExpired(context, false, response.getError())) {
            // Needs all three: error code 0, data present and isSuccess true. A failure without
            // data shows nothing.
            if (response.getError() == 0 && response.getData() != null && response.getData().isSuccess()) {
                // Dismissing first posts any pending update message before the apply screen
                // starts.
                dismiss();
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(context, ApplySaleActivity.class);
                intent.setComponent(componentName);
                // Combines qrCode with the map from spliceOrderInfo.
                intent.putExtra("key_qrcode_apply_sale", UPushUtils.addCommonParams(qrCode, spliceOrderInfo(product)));
                context.startActivity(intent);
            } else if (response.getData() != null) {
                TMallUtils.makeText(response.getData().getResultMessage());
            }
        }
    }

    @Override
    public void cancelAfterSaleSuccess(BaseResponse<Boolean> response) {
        if (!AccountActionManager.handleCookieExpired(context, false, response.getError())) {
            // The flag is set before dismiss so that dismiss posts the cancel message.
            if (response.getError() == 0 && response.getData()) {
                hasCancelAfterSale = true;
                dismiss();
            } else {
                TMallUtils.makeText(context, response.getMsg());
            }
        }
    }

    @Override
    public void getAfterSaleByOrderSnSuccess(BaseResponse<List<OrderAfterSaleBean>> listBaseResponse) {

    }

    /**
     * Returns null for a null product. Otherwise it returns the child trade number and the product
     * as fastjson text, plus the default address as JSON only when one exists.
     */
    private Map<String, String> spliceOrderInfo(Order.Product product) {
        if (product == null) return null;
        Map<String, String> param = new HashMap<>();
        // 订单号
        param.put("orderId", product.getChild_trade_no());
        // 地址
        Address address = AccountActionManager.getDefaultAddr(context);
        if (address != null) {
            param.put("address", JSON.toJSONString(address));
        }
        // 商品
        param.put("product", JSON.toJSONString(product));
        return param;
    }
}
