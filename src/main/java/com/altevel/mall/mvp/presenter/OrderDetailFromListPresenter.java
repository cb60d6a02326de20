/*
 * Drives the order-detail screen opened from the order list: each public method asks the model for
 * one piece of data and runs the request on an IO thread with retries. The result goes to a
 * matching view callback on the main thread. All requests share the injected error handler, which
 * receives any failure still left after the retries, so the view callbacks only see successful
 * results. Some calls bind to the view from getMvpView() and others to an activity argument. Only
 * the detail and cancel requests show a loading dialog while they run.
 */
package com.altevel.mall.mvp.presenter;

import android.text.TextUtils;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.OrderDetailFromOrderListContract;
import com.altevel.mall.mvp.model.OrderDetailFromListModel;
import com.altevel.mall.mvp.model.entity.ApplySaleService;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.CanApplySale;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.OrderDetailFromOrderListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class OrderDetailFromListPresenter extends BasePresenter<OrderDetailFromOrderListContract.View, OrderDetailFromListModel> {
    /**
     * Filled in after construction by the members injector, so it is still null inside the
     * constructor and must not be used there.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public OrderDetailFromListPresenter() {
    }

    public void getOrderDetail(String orderId) {
        // Only the first subscribeOn decides where the request runs, so the network call happens
        // on IO. The later mainThread subscribeOn is what makes doOnSubscribe show the dialog on
        // the main thread. retryWhen sits upstream of doOnSubscribe, so a failed attempt is
        // resubscribed up to 3 more times, 2 seconds apart, without showing the dialog again.
        // doFinally hides the dialog once, after success, the final error or lifecycle disposal.
        getMvpModel().getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Order>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Order> response) {
                        // observeOn puts this on the main thread, so the view may update its
                        // widgets here. The whole response wrapper is passed on, not just its
                        // data.
                        getMvpView().getOrderDetailSuccess(response);
                    }
                });
    }

    /**
     * A null or empty trade number sends no request and produces no callback. This request shows
     * no loading dialog and is bound to the activity argument rather than to the view.
     */
    public void getOrderLogistics(String tradeNo, OrderDetailFromOrderListActivity activity) {
        if (!TextUtils.isEmpty(tradeNo)) {
            getMvpModel().getOrderLogistics(tradeNo).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(activity))
                    .subscribe(new ErrorHandleSubscriber<LogisticsBean>(mErrorHandler) {

                        @Override
                        public void onNext(LogisticsBean response) {
                            getMvpView().getOrderLogisticsSuccess(response);

                        }
                    });
        }
    }

    public void cancelOrder(String orderNo) {
        // Uses the same pipeline as getOrderDetail: an IO request with retries, with the dialog
        // shown once and hidden in doFinally. The view receives the untyped BaseResponse.
        getMvpModel().cancelOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse response) {
                        getMvpView().cancelOrderSuccess(response);

                    }
                });
    }

    public void loadApplySaleTicket(String jdOrderId, String skuId) {
    }

    //查询是否可申请售后
    public void isCanApplySale(Order.Product product, OrderDetailFromOrderListActivity activity) {
        // A null product sends no request. The product is captured by the subscriber and handed
        // back with the answer, so the view can tell which product a result belongs to when
        // several checks are in flight.
        if (product != null) {
            // The numeric product id is turned into text for the model call, next to the product's
            // child trade number.
            getMvpModel().isCanApplySale(product.getChild_trade_no(), product.getProduct_id() + "")
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(activity))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<CanApplySale>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse<CanApplySale> response) {
                            getMvpView().isCanApplySaleSceeess(product, response);
                        }
                    });

        }
    }

    public void getServiceList(String jdOrderId, int page, int pageSize) {
        getMvpModel().getServiceList(jdOrderId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ApplySaleService>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ApplySaleService> response) {
                    }
                });
    }

    public void cancelAfterSale(int appleId, OrderDetailFromOrderListActivity activity) {
        // Sends the after-sale id to the model and passes the Boolean-wrapped response to the
        // view. The request is bound to the activity argument and shows no dialog.
        getMvpModel().cancelAfterSale(appleId, "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(activity))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Boolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
                        getMvpView().cancelAfterSaleSuccess(response);
                    }
                });
    }

    public void getAfterSaleByOrderSn(String orderSn, String type) {
        // Looks up after-sale records for an order number and type. The list wrapper goes to the
        // view unchanged, and no dialog is shown.
        getMvpModel().getAfterSaleByOrderSn(orderSn, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<OrderAfterSaleBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<OrderAfterSaleBean>> listBaseResponse) {
                        getMvpView().getAfterSaleByOrderSnSuccess(listBaseResponse);
                    }
                });
    }
}
