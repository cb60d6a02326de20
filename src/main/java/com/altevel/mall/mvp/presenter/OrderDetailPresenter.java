/*
 * Runs order confirmation through OrderDetailModel: each public method takes one model call, runs
 * it on an io thread, delivers the answer on the main thread bound to the view's lifecycle, and
 * hands the payload to one OrderDetailContract.View callback. getInvoice, getFreight, checkStock
 * and modifyInvoice retry a failed call, while pay does not and instead shows a loading dialog
 * while it runs. Errors in all five go to the injected RxErrorHandler, not to the view. The
 * methods share only that handler, and freight and stock take a RequestFreightEntity while pay
 * takes a RequestPayOrderEntity.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.OrderDetailContract;
import com.altevel.mall.mvp.model.OrderDetailModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.FreightEntity;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.mvp.model.entity.PayOrderEntity;
import com.altevel.mall.mvp.model.entity.RequestFreightEntity;
import com.altevel.mall.mvp.model.entity.RequestPayOrderEntity;
import com.altevel.mall.mvp.model.entity.StockEntity;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 订单确认：发票、运费、库存、下单
 */
@CreatePresenter(OrderDetailPresenter.class)
@ActivityScope
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View, OrderDetailModel> {
    /**
     * Set by Dagger field injection after the constructor has run, so it is null inside the
     * constructor; every subscriber below passes it to ErrorHandleSubscriber.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    OrderDetailPresenter() {
    }

    public void getInvoice() {
        // RetryWithDelay(3, 2) resubscribes to the model call up to three more times, two seconds
        // apart, before the error reaches mErrorHandler; because it sits before observeOn, the
        // waiting and retrying happen off the main thread.
        getMvpModel().getInvoice()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<InvoiceEntity>(mErrorHandler) {
                    @Override
                    public void onNext(InvoiceEntity invoiceEntity) {
                        // Passes only the payload to the view, not the response that wraps it.
                        getMvpView().loadInvoiceInfo(invoiceEntity.getData());
                    }
                });
    }

    public void getFreight(RequestFreightEntity entity) {
        getMvpModel().getFreight(entity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<FreightEntity>(mErrorHandler) {
                    @Override
                    public void onNext(FreightEntity freightEntity) {
                        // Unwraps two levels, so the view receives the freight value alone.
                        getMvpView().loadFreightInfo(freightEntity.getData().getFreight());
                    }
                });
    }

    /**
     * The whole answer reaches the view, which walks its list of skus.
     */
    public void checkStock(RequestFreightEntity entity) {
        getMvpModel().checkStockInfo(entity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<StockEntity>(mErrorHandler) {
                    @Override
                    public void onNext(StockEntity stockEntity) {
                        getMvpView().loadStockInfo(stockEntity);
                    }
                });
    }

    /**
     * Not retried: a second try would place a second order.
     */
    public void pay(RequestPayOrderEntity entity) {
        // doOnSubscribe sits after subscribeOn, so the dialog is shown on the thread that calls
        // pay, before the request moves to io; doFinally sits after observeOn and the lifecycle
        // binding, so it hides the dialog whether the order succeeds, fails or is disposed with
        // the view.
        getMvpModel().payOrder(entity)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(TMallUtils::hideLoadingDialog)
                .subscribe(new ErrorHandleSubscriber<PayOrderEntity>(mErrorHandler) {
                    @Override
                    public void onNext(PayOrderEntity payOrderEntity) {
                        // The view receives the placed order's number and the total to pay.
                        getMvpView().loadOrderInfo(payOrderEntity.getData());
                    }
                });
    }

    /**
     * The view already shows the new invoice; nothing comes back to it.
     */
    public void modifyInvoice(InvoiceEntity entity) {
        // The update retries like the reads; its answer is discarded, so a failed update reaches
        // only mErrorHandler and leaves no trace in the view.
        getMvpModel().modifyInvoice(entity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    // Left empty; subscribing is still needed, because the request only runs once
                    // something subscribes, and ErrorHandleSubscriber is what routes a failure to
                    // mErrorHandler.
                    @Override
                    public void onNext(BaseResponse response) {
                    }
                });
    }
}
