/*
 * Drives a QR-code login. loadQrInfo fetches the QR ticket with a loading dialog and retries, then
 * hands the ticket's data or the error to the view. loopLoginStatus asks the model for the login
 * status. No RxErrorHandler is injected; each chain passes errors to lambdas instead. Each
 * loopLoginStatus call makes exactly one request with no retry or dialog, so repeating it is up to
 * the caller.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.WxLoginContract;
import com.altevel.mall.mvp.model.WxLoginModel;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class WxLoginPresenter extends BasePresenter<WxLoginContract.View, WxLoginModel> {

    @Inject
    WxLoginPresenter() {
    }

    public void loadQrInfo(Map<String, String> param) {
        getMvpModel().loadQrInfo(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(qrTicketBean -> {
                    // Only the ticket bean's getData() reaches the view; a failure after the
                    // fourth attempt goes to loadQrInfoFailed instead.
                    getMvpView().loadQrInfoSuccess(qrTicketBean.getData());
                }, throwable -> {
                    getMvpView().loadQrInfoFailed(throwable);
                });
    }

    public void loopLoginStatus(Map<String, String> param) {
        getMvpModel().loadWxLoginStatus(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(response -> {
                    getMvpView().loadLoginStatusSuccess(response);
                }, throwable -> {
                    // polling errors are ignored
                });
    }

}
