/*
 * Requests an SMS code and checks a code the user entered. Both go through the model with the same
 * chain: io scheduler, RetryWithDelay(3, 2), a loading dialog shown on the main thread at
 * subscription and hidden in doFinally, then delivery on the main thread. The two methods differ
 * in error handling. obtainSmsCode sends failures to the injected mErrorHandler, while
 * checkSmsCode passes them to the view's checkSmsCodeFailed.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.SmsCodeContract;
import com.altevel.mall.mvp.model.SmsCodeModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SmsCodePresenter extends BasePresenter<SmsCodeContract.View, SmsCodeModel> {

    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public SmsCodePresenter() {
    }

    /**
     * Success reaches the view as the raw BaseResponse; interpreting its contents is left to
     * obtainSmsCodeSuccess.
     */
    public void obtainSmsCode(Map<String, String> param) {
        getMvpModel().obtainSmsCode(param)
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
                        getMvpView().obtainSmsCodeSuccess(response);
                    }
                });
    }

    /**
     * Uses a plain pair of consumers instead of ErrorHandleSubscriber so the view can react to a
     * failed check itself. mErrorHandler is not involved here, and the throwable arrives only
     * after all four attempts have failed.
     */
    public void checkSmsCode(Map<String, String> callParam) {
        getMvpModel().checkSmsCode(callParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(verfyCodeBean -> {
                    getMvpView().checkSmsCodeSuccess(verfyCodeBean);
                }, throwable -> {
                    getMvpView().checkSmsCodeFailed(throwable);
                });
    }
}
