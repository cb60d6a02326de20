/*
 * Fetches two kinds of payment information for an order, a QR-code payload and a scan payload.
 * Each comes from one request on an IO thread with retries, and only the unwrapped data goes to
 * the matching view callback on the main thread. Neither call shows a loading dialog or keeps
 * state, so they can run side by side.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.PayContract;
import com.altevel.mall.mvp.model.PayModel;
import com.altevel.mall.mvp.model.entity.PayQRCodeEntity;
import com.altevel.mall.mvp.model.entity.PayScanEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@CreatePresenter(PayPresenter.class)
@ActivityScope
public class PayPresenter extends BasePresenter<PayContract.View, PayModel> {
    /**
     * Set by injection after the constructor runs.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    /**
     * Package-private, so code outside this package obtains instances through injection.
     */
    @Inject
    PayPresenter() {
    }

    public void payQRCode(String orderNo) {
        // The first subscribeOn places the request on IO, and the later mainThread one does not
        // move it. Failures are retried up to 3 more times, 2 seconds apart, before reaching the
        // error handler.
        getMvpModel().payQRCode(orderNo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<PayQRCodeEntity>(mErrorHandler) {
                    @Override
                    public void onNext(PayQRCodeEntity payQRCodeEntity) {
                        // Only getData() reaches the view. RxJava 2 never emits null, so
                        // payQRCodeEntity itself is never null here.
                        getMvpView().loadPayQRCodeInfo(payQRCodeEntity.getData());
                    }
                });

    }

    public void payScan(String orderNo) {
        // Same pipeline as payQRCode, using the scan request instead.
        getMvpModel().payScan(orderNo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<PayScanEntity>(mErrorHandler) {
                    @Override
                    public void onNext(PayScanEntity payScanEntity) {
                        getMvpView().loadPayScanInfo(payScanEntity.getData());
                    }
                });

    }


}
