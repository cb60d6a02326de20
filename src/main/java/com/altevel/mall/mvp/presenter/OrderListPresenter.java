/*
 * Loads one page of orders for the order-list screen and always reports it to the view as an
 * OrderList. Status 5 reads after-sale records through a separate model call and converts them.
 * Every other status goes straight to the ordinary order query. Both paths show a loading dialog
 * and retry failed requests, and they share the isLoading flag, so each presenter has at most one
 * page request in flight.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.OrderListContract;
import com.altevel.mall.mvp.model.OrderListModel;
import com.altevel.mall.mvp.model.entity.AfterSaleOrder;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.OrderList;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class OrderListPresenter extends BasePresenter<OrderListContract.View, OrderListModel> {
    /**
     * Set by the members injector after construction, not by the constructor.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public OrderListPresenter() {

    }

    /**
     * Stops requests from overlapping, so a page asked for again before its answer arrives is not
     * added twice. A call made while this is true is dropped; only doFinally clears it.
     */
    private boolean isLoading = false;

    /**
     * A call that arrives while a page is loading is not queued, so the caller gets no callback
     * for it and has to ask again. For example, a second scroll-triggered request for page 2
     * during the first one is simply dropped.
     */
    public void getOrders(String userId, int page, int pageSize, int orderStatus) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Status 5 selects after-sale records, which come from a different model method and entity
        // type. They are converted before reaching the same getOrdersSuccess callback that regular
        // orders use.
        if(orderStatus==5){
            getMvpModel().getAfterSaleOrder(userId,page,pageSize).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                    .doFinally(() -> {
                        // Clearing the flag in doFinally covers success, the final error after
                        // retries and lifecycle disposal, so a failed page does not block later
                        // requests.
                        TMallUtils.hideLoadingDialog();
                        isLoading = false;
                    })
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<AfterSaleOrder>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse<AfterSaleOrder> afterSaleOrder) {
                            // The response wrapper is unwrapped with getData() before conversion.
                            getMvpView().getOrdersSuccess(converToOrderList(afterSaleOrder.getData()));
                        }
                    });
        }else{
            getMvpModel().getOrders(userId, page, pageSize, orderStatus).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribeOn(Schedulers.io())

                    .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())

                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                    .doFinally(() -> {
                        TMallUtils.hideLoadingDialog();
                        isLoading = false;
                    })
                    .subscribe(new ErrorHandleSubscriber<OrderList>(mErrorHandler) {
                        @Override
                        public void onNext(OrderList response) {
                            getMvpView().getOrdersSuccess(response);
                        }
                    });
        }

    }
    //转化售后订单类型
    private OrderList converToOrderList(AfterSaleOrder afterSaleOrder){
        // Turns each after-sale record, in order, into one InfoEntity holding exactly one Product.
        // A null or empty record list gives an OrderList with an empty info list, so the view
        // still receives a page. SimpleDateFormat has mutable state, so a new formatter is made on
        // each call instead of sharing one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        OrderList orderList=new OrderList();
        List<OrderList.InfoEntity> list=new ArrayList<>();
        if(afterSaleOrder.getDataList()!=null&&afterSaleOrder.getDataList().size()>0) {

            for (int i = 0; i < afterSaleOrder.getDataList().size(); i++) {
                // InfoEntity is an inner class, so it is created through the OrderList instance,
                // and Product is created through info in the same way.
                OrderList.InfoEntity info=orderList.new InfoEntity();
                AfterSaleOrder.DataListEntity dataListEntity = afterSaleOrder.getDataList().get(i);
                info.setOrder_sn(dataListEntity.getOrderSn());
                // Record statuses 20, 50 and 60 map to order state 6, and any other status maps to
                // 5. For example, status 50 gives 6 and status 30 gives 5.
                if(dataListEntity.getStatus()==20||dataListEntity.getStatus()==50||dataListEntity.getStatus()==60){
                    info.setOrder_state(6);
                }else{
                    info.setOrder_state(5);
                }
                info.setTrade_no(dataListEntity.getChildTradeNo());
                // ctime is read as epoch milliseconds and formatted in the device's default time
                // zone. A non-numeric value makes Long.parseLong throw NumberFormatException.
                info.setCtime(formatter.format(Long.parseLong(dataListEntity.getCtime())) );
                info.setName(dataListEntity.getName());
                info.setPrice(dataListEntity.getPrice());
                ArrayList<OrderList.InfoEntity.Product>arrayList=new ArrayList<>();
                OrderList.InfoEntity.Product p=info.new Product();
                p.setCount(dataListEntity.getCount());
                p.setImagePath(dataListEntity.getImagePath());
                p.setName(dataListEntity.getProductName());
                p.setProduct_id(dataListEntity.getProductId());
                arrayList.add(p);
                info.setProduct(arrayList);
                list.add(info);
            }

        }
        orderList.setInfo(list);
        // The error field is fixed at 0 for every converted result, whatever the after-sale
        // response held.
        orderList.setError(0);
        orderList.setData(orderList);
        return orderList;
    }

}
