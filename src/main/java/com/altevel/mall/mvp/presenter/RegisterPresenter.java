/*
 * Requests an SMS verification code for registration. obtainSmsCode sends the form map through the
 * model, shows a loading dialog for the length of the request, and passes the BaseResponse to the
 * view. Failures go to the injected RxErrorHandler, so the view is called only on success.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.RegisterContract;
import com.altevel.mall.mvp.model.RegisterModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RegisterPresenter extends BasePresenter<RegisterContract.View, RegisterModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public RegisterPresenter() {}

    public void obtainSmsCode(Map<String, String> map) {
        // The request runs on io, and a failure is retried up to 3 times with 2 seconds between
        // attempts before the subscriber sees the error.
        getMvpModel().obtainSmsCode(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The subscribeOn(main thread) placed after this hook moves this callback
                        // onto the main thread, where the dialog must be shown.
                        TMallUtils.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> {
                    // doFinally runs on completion, error or disposal, so the dialog never stays
                    // open.
                    TMallUtils.hideLoadingDialog();
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        getMvpView().obtainSmsCodeSuccess(response);
                    }
                });
    }
}
