/*
 * Shows one order's details, loaded by the order number passed under ORDER_KEY, and runs the
 * buttons for buying again, cancelling, applying for after-sale service and cancelling it.
 * initData asks the presenter for the order. getOrderDetailSuccess then builds the list adapter
 * and requests the first product's logistics and the order's after-sale records, whose callbacks
 * feed text back into the adapter. The status held in orderState decides button labels, visibility
 * and what each click does. Event bus messages trigger reloads or text updates. Every reload after
 * the first is reposted as an order_detail event carrying POSITION_KEY's value.
 */
package com.altevel.mall.ui.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.OrderDetailFromOrderListContract;
import com.altevel.mall.mvp.model.OrderDetailFromListModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.CanApplySale;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.LogisticsData;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.adapter.OrderDetailAdapter;
import com.altevel.mall.ui.usercenter.decoration.MyItemDecoration;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.OrderDetailLinearLayoutManager;
import com.altevel.mall.ui.widget.dialog.OrderDetailProductDialog;
import com.altevel.mall.utils.ActionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFromOrderListActivity extends BaseActivity<OrderDetailFromOrderListContract.View, OrderDetailFromListPresenter, OrderDetailFromListModel>
        implements OrderDetailFromOrderListContract.View {

    /**
     * Extra holding the order number. A missing or empty value shows a parameter-error toast and
     * closes the screen.
     */
    public static final String ORDER_KEY = "key_order";
    /**
     * List position echoed back in order_detail events; it is -1 when the extra is absent.
     */
    public static final String POSITION_KEY = "key_position";

    @BindView(R.id.detail)
    RecyclerView recyclerView;

    @BindView(R.id.order_status)
    TextView orderStatus;

    @BindView(R.id.product_total)
    RelativeLayout productTotal;

    @BindView(R.id.product_freight)
    RelativeLayout productFreight;

    @BindView(R.id.total_pay)
    RelativeLayout totalPay;

    @BindView(R.id.confirm)
    Button confirm;

    @BindView(R.id.cancel)
    Button cancel;

    @BindView(R.id.cancel_after_sale)
    Button cancelAfterSale;

    /**
     * Created anew on each successful load and null before the first. The setAfterSaleInfo and
     * setLogisticsInfo guards depend on that null.
     */
    private OrderDetailAdapter orderDetailAdapter;

    private String orderSn;

    /**
     * Tip and content text views looked up inside each of the three row layouts in bindView.
     */
    private TextView totalTip;
    private TextView totalContent;
    private TextView freightTip;
    private TextView freightContent;
    private TextView totalPayTip;
    private TextView totalPayContent;

    /**
     * Status of the last loaded order after the remap in getOrderDetailSuccess. It is 0 until a
     * load arrives, and state 0 makes both click handlers do nothing.
     */
    private int orderState;

    /**
     * Created lazily by showProductsDialog and reused for every type; cancelAfterSaleSuccess
     * dismisses it.
     */
    private OrderDetailProductDialog productsDialog;

    /**
     * Last loaded order. showProductsDialog and the filters read it, so they must only run after a
     * load.
     */
    private Order order;

    private int position;

    /**
     * After-sale records from the last non-empty getAfterSaleByOrderSn response. A response with
     * no records leaves the previous value in place.
     */
    private List<OrderAfterSaleBean> orderAfterSaleBeans;

    /**
     * Skips the order_detail event on the first load, so only reloads notify other listeners.
     */
    private boolean isFirstIn = true;

    private List<LogisticsData> dataList = new ArrayList<>();

    /**
     * Added to the list only once. The null check keeps reloads from stacking extra dividers.
     */
    private MyItemDecoration dividerItemDecoration;

    @Override
    public int getContentLayout() {
        return R.layout.ac_order_detail;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // Each row layout uses the same tip and content ids, so each lookup is scoped to its own
        // row.
        totalTip = (TextView)productTotal.findViewById(R.id.tip);
        totalContent = (TextView)productTotal.findViewById(R.id.content);
        freightTip = (TextView)productFreight.findViewById(R.id.tip);
        freightContent = (TextView)productFreight.findViewById(R.id.content);
        totalPayTip = (TextView)totalPay.findViewById(R.id.tip);
        totalPayContent = (TextView)totalPay.findViewById(R.id.content);

        // State 1 cancels the order on the server, and state 4 opens the dialog with type 3, the
        // products still open for after-sale. Any other state ignores the click.
        cancel.setOnClickListener(v -> {
            if (orderState == 0) {
            } else if (orderState == 1) {
                getMvpPresenter().cancelOrder(orderSn);
            } else if (orderState == 4) {
                showProductsDialog(3);
            }
        });

        // Always opens type 4. That path shows a toast instead of the dialog when no record can be
        // cancelled.
        cancelAfterSale.setOnClickListener(v -> {
            showProductsDialog(4);
        });

        // In states 2 and 4, opens the detail page for the first product. The chain of checks
        // below skips the click when there is no first product.
        confirm.setOnClickListener(v -> {
            if (orderState == 0) {

            } else if (orderState == 1) {

            } else if (orderState == 4 ||
                    orderState == 2) {
                if (order != null && order.getProduct() != null && order.getProduct().size() > 0 && order.getProduct().get(0) != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // Appending "" turns the numeric id into the String the params map needs.
                    params.put("sku",  order.getProduct().get(0).getProduct_id() + "");
                    ActionUtils.openActivityForAction(this, "OPEN_DETAIL", params);
                }
            }
        });
    }

    @Override
    public void initData() {
        orderSn = getIntent().getStringExtra(ORDER_KEY);
        position = getIntent().getIntExtra(POSITION_KEY, -1);
        // isEmpty covers an absent extra as well as an empty string.
        if (TextUtils.isEmpty(orderSn)) {
            TMallUtils.makeText(getString(R.string.params_error));
            finish();
        } else {
            getMvpPresenter().getOrderDetail(orderSn);
        }
    }

    @Override
    public void getOrderDetailSuccess(BaseResponse<Order> r) {
        // When handleCookieExpired returns true for this error code, nothing else here runs.
        if (AccountActionManager.handleCookieExpired(this, false, r.getError())) {
            return;
        }
        if (r.getError() == 0) {
            // A success with no data leaves the screen unchanged.
            if (r.getData() == null) {

            } else {
                if (!isFirstIn) {
                    EventMessage eventMessage = new EventMessage<>("order_detail", position, r.getData());
                    EventBus.getDefault().post(eventMessage);
                } else {
                    isFirstIn = false;
                }

                // A null trade number becomes empty, so it takes the toast-and-finish branch
                // below. The status and price code after that branch still runs.
                String tradeNo = "";
                if (r.getData().getJdTradeNo() != null) {
                    tradeNo = r.getData().getJdTradeNo();
                }

                // Stored before the trade-number check, so the buttons and dialogs see the newest
                // order.
                order = r.getData();
                if (TextUtils.isEmpty(tradeNo)) {
                    TMallUtils.makeText(getString(R.string.params_error));
                    finish();
                } else {
                    // The adapter and layout manager are rebuilt on every load, so a reload
                    // redraws the whole list from the new order.
                    orderDetailAdapter = new OrderDetailAdapter(this, r.getData(), tradeNo);
                    OrderDetailLinearLayoutManager layoutManager = new OrderDetailLinearLayoutManager(this);
                    layoutManager.setViews(confirm, cancel, cancelAfterSale);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(orderDetailAdapter);
                    if (dividerItemDecoration == null) {
                        dividerItemDecoration = new MyItemDecoration(this, LinearLayoutManager.VERTICAL);
                        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_divider));
                        recyclerView.addItemDecoration(dividerItemDecoration);
                    }

                    // These numbers pick the dialog payload: 2 lists the after-sale records, and 1
                    // falls to the default branch that lists all of the order's products.
                    orderDetailAdapter.setAfterSaleItemOnClickListener(() -> showProductsDialog(2));
                    orderDetailAdapter.setLogisticsItemOnClickListener(() -> showProductsDialog(1));


                    if (order.getProduct() != null && order.getProduct().size() > 0) {
                        // Logistics is fetched only for the first product's child trade number.
                        getMvpPresenter().getOrderLogistics(order.getProduct().get(0).getChild_trade_no(), this);
                    }
                    getMvpPresenter().getAfterSaleByOrderSn(orderSn, "");
                }
                //处理UI  首先是订单状态
                orderState = r.getData().getOrderState();

                // A server state of 1 is treated as 2 from here on. For example, state 1 gets the
                // order_status_cancel label, hidden freight and pay rows, the buy_now and
                // apply_for_sale labels, and only the confirm button made visible.
                if (orderState == 1) {
                    orderState = 2;
                }

                String orderStatusTip = "";
                // A state outside 1 to 4 leaves the tip empty, so only the order_status prefix is
                // shown.
                switch(orderState) {
                    case 1:
                        orderStatusTip = getString(R.string.order_status_wait_for_pay);
                        break;
                    case 3:
                        orderStatusTip = getString(R.string.order_status_wait_for_receive_tip);
                        break;
                    case 2:
                        orderStatusTip = getString(R.string.order_status_cancel);
                        break;
                    case 4:
                        orderStatusTip = getString(R.string.order_status_complete);
                        break;
                }

                String result = getString(R.string.order_status).concat(orderStatusTip);
                orderStatus.setText(result);

                //如果订单已经取消 就不显示运费和实付款
                if (orderState == 2) {
                    productFreight.setVisibility(View.GONE);
                    totalPay.setVisibility(View.GONE);
                }

                totalTip.setText(getString(R.string.total_price_tip));
                // Price and freight are joined in their default string form and the pay price
                // through Double.toString, each followed by the currency unit string.
                String total = r.getData().getPrice() + getString(R.string.rmb_unit);
                totalContent.setText(total);

                freightTip.setText(getString(R.string.freight_tip));
                String freight = r.getData().getFreight() + getString(R.string.rmb_unit);
                freightContent.setText(freight);

                totalPayTip.setText(getString(R.string.pay_price_tip));
                String pay = Double.toString(r.getData().getPayPrice()) + getString(R.string.rmb_unit);
                totalPayContent.setText(pay);


                confirm.setText(orderState == 1 ? getString(R.string.pay_now) : getString(R.string.buy_now));
                cancel.setText(orderState == 1 ? getString(R.string.cancle) : getString(R.string.apply_for_sale));

                // Visibility is only ever switched on here, never off, so a button shown by an
                // earlier load stays visible after a reload in another state.
                if (orderState == 1 || orderState == 4) {
                    confirm.setVisibility(View.VISIBLE);

                    cancel.setVisibility(View.VISIBLE);
                }

                if (orderState == 2) {
                    confirm.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void getOrderLogisticsSuccess(LogisticsBean r) {
        // Uses the same session check as getOrderDetailSuccess.
        if (AccountActionManager.handleCookieExpired(this, false, r.getError())) {
            return;
        }
        LogisticsBean.DataBean dataBean = r.getData();
        if (dataBean != null) {
            if (dataList != null) {
                if (dataBean.getOrderTrack() != null) {
                    if(dataBean.getOrderTrack().size()>0){
                        // Only the content of the last orderTrack entry goes into the adapter.
                        String tip = dataBean.getOrderTrack().get(dataBean.getOrderTrack().size()-1).getContent();
                        setLogisticsInfo(tip);
                    }
                }
            }
        }
    }

    @Override
    public void cancelOrderSuccess(BaseResponse r) {
        if (AccountActionManager.handleCookieExpired(this, false, r.getError())) {
            return;
        }
        // On success this only shows a toast; it does not reload the order. A nonzero error shows
        // nothing.
        if (r.getError() == 0) {
            TMallUtils.makeText(getString(R.string.cancel_order_success));
        }
    }


    @Override
    public void isCanApplySaleSceeess(Order.Product product, BaseResponse<CanApplySale> r) {
        //DO NOTHING
    }

    @Override
    public void cancelAfterSaleSuccess(BaseResponse<Boolean> r) {
        if (AccountActionManager.handleCookieExpired(this, false, r.getError())) {
            return;
        }
        // Needs both a zero error and a true data flag. Then the dialog is closed and the order
        // reloads, which also fetches the after-sale records again.
        if (r.getError() == 0 && r.getData()) {
            productsDialog.dismiss();
            getMvpPresenter().getOrderDetail(orderSn);
        } else {
            TMallUtils.makeText(this, getString(R.string.cancel_sale_failed));
        }
    }

    @Override
    public void getAfterSaleByOrderSnSuccess(BaseResponse<List<OrderAfterSaleBean>> r) {
        // A null or empty result leaves the cancel-after-sale button and the stored records as
        // they were.
        if (r == null || r.getData() == null || r.getData().size() <= 0) {

        } else {
            cancelAfterSale.setVisibility(View.VISIBLE);

            orderAfterSaleBeans = r.getData();
            if (orderDetailAdapter != null) {
                // Only the first record's remarks reach the adapter.
                setAfterSaleInfo(orderAfterSaleBeans.get(0).getRemarks());
            }
        }
    }

    /**
     * 显示售后或退货的商品
     */
    private void showProductsDialog(int type) {
        // type picks the payload under key_data_bundle. 2 sends every stored after-sale record, 4
        // the records still open to cancelling, 3 the products with quantity left for after-sale,
        // and any other value the whole product list. Types 3 and 4 show a toast and return
        // without opening when their filtered list is empty.
        if (productsDialog == null) {
            productsDialog = new OrderDetailProductDialog(this);
        }
        // The capacity of 2 is only an initial size; the bundle grows to hold all three entries.
        Bundle data = new Bundle(2);
        data.putInt("key_type_bundle", type);
        data.putString("key_qrcode_bundle", order.getQrCode());
        if (type == 2) {
            // The cast relies on the list object held from the response being Serializable at
            // runtime.
            data.putSerializable("key_data_bundle", (Serializable) orderAfterSaleBeans);
        } else if (type == 4) {
            ArrayList<OrderAfterSaleBean> orderAfterSaleBeans = filterOrderAfterSaleBeansForCancelAfterSale();
            if (orderAfterSaleBeans.size() == 0) {
                TMallUtils.makeText(getString(R.string.no_after_sale_service_for_cancel));
                return;
            } else {
                data.putSerializable("key_data_bundle", orderAfterSaleBeans);
            }
        } else if (type == 3) {
            ArrayList<Order.Product> products = filterProductForApplyAfterSale();
            if (products.size() == 0) {
                TMallUtils.makeText(getString(R.string.no_product_for_after_sale));
                return;
            } else {
                data.putSerializable("key_data_bundle", products);
            }
        } else {
            data.putSerializable("key_data_bundle", (Serializable) order.getProduct());
        }
        productsDialog.setData(data);
        productsDialog.show();
    }

    /**
     * A product is offered while its ordered count is greater than its count of active after-sale
     * records. For example, a count of 2 with one record in status 30 gives 2 > 1, so it is
     * listed; a second such record removes it.
     */
    private ArrayList<Order.Product> filterProductForApplyAfterSale() {
        ArrayList<Order.Product> products = new ArrayList<>();
        if (order.getProduct() == null || order.getProduct().size() <= 0) {

        } else {
            for (Order.Product product : order.getProduct()) {
                if (product.getCount() > getCountFromAfterSaleBeans(product.getProduct_id())) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    /**
     * Counts records for this product id, skipping statuses 20 and 60, and returns 0 when no
     * records are stored.
     */
    private int getCountFromAfterSaleBeans(int skuId) {
        if (orderAfterSaleBeans == null || orderAfterSaleBeans.size() <= 0) {
            return 0;
        }
        int count = 0;
        for (OrderAfterSaleBean bean : orderAfterSaleBeans) {
            if (bean.getStatus() == 20 || bean.getStatus() == 60) {
                continue;
            } else {
                if (bean.getProductId() == skuId) {
                    count++;
                }
            }
        }
        return count;
    }

    private ArrayList<OrderAfterSaleBean> filterOrderAfterSaleBeansForCancelAfterSale() {
        ArrayList<OrderAfterSaleBean> result = new ArrayList<>();
        // Reached only from the cancel-after-sale button, which becomes visible only after a
        // non-empty record list has been stored.
        for (OrderAfterSaleBean bean : orderAfterSaleBeans) {
            int currentStatus = bean.getStatus();
            // Records in statuses 20, 40, 50 or 60 are left out; every other status is offered for
            // cancelling.
            if (currentStatus == 20 ||
                    currentStatus == 40 ||
                    currentStatus == 50 ||
                    currentStatus == 60) {
                continue;
            } else {
                result.add(bean);
            }
        }
        return result;
    }

    private void setAfterSaleInfo(String afterSaleInfo) {
        // Both setters pass the text to the adapter and scroll back to the first position. Before
        // the first load the text is dropped.
        if(orderDetailAdapter != null) {
            orderDetailAdapter.setAfterSaleInfo(afterSaleInfo);
            recyclerView.scrollToPosition(0);
        }
    }

    private void setLogisticsInfo(String logisticsInfo) {
        if(orderDetailAdapter != null) {
            orderDetailAdapter.setLogisticsInfo(logisticsInfo);
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage) {
        // Three numeric codes are handled. 100034 reloads the order, while 100035 and 100036 carry
        // a String for the logistics line and the after-sale line.
        switch (eventMessage.getWhat()) {
            case 100034:
                getMvpPresenter().getOrderDetail(orderSn);

                break;
            case 100035:
                String logisticsString = (String) eventMessage.getObj();
                setLogisticsInfo(logisticsString);

                break;
            case 100036:
                String afterSaleInfo = (String) eventMessage.getObj();
                setAfterSaleInfo(afterSaleInfo);

                break;
        }

        // Checked after the switch, whatever getWhat returned. A true Boolean payload with this
        // tag reloads the order; the same tag also closes ApplySaleActivity.
        if (TextUtils.equals(eventMessage.getTag(), "tag_after_service_result")) {
            if ((Boolean) eventMessage.getObj()) {
                getMvpPresenter().getOrderDetail(orderSn);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindView.
        EventBus.getDefault().unregister(this);
    }
}
