/*
 * Runs the phone login request for the login screen. phoneLogin passes the form map to the model,
 * shows a loading dialog while the request runs, and hands the resulting UserStatusBean to the
 * view. Errors go to the injected RxErrorHandler rather than to the view, so the view is only
 * called on success.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.PhoneLoginContract;
import com.altevel.mall.mvp.model.PhoneLoginModel;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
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

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View, PhoneLoginModel> {
    /**
     * Dagger writes this field after construction, and the subscriber in phoneLogin is built from
     * it, so it must be set before any login call.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public PhoneLoginPresenter() {}

    public void phoneLogin(Map<String, String> map){
        // The request runs on the io scheduler, and a failed request is retried up to 3 times, 2
        // seconds apart, before the error reaches the subscriber.
        getMvpModel().phoneLogin(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The subscribeOn(main thread) placed after this hook makes it run on the
                        // main thread, which the dialog needs.
                        TMallUtils.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> {
                    // doFinally fires on success, on error and on disposal, so the dialog is
                    // hidden in every case.
                    TMallUtils.hideLoadingDialog();
                })
                .subscribe(new ErrorHandleSubscriber<UserStatusBean>(mErrorHandler) {
                    @Override
                    public void onNext(UserStatusBean userStatusBean) {
                        getMvpView().phoneLoginSuccess(userStatusBean);
                    }
                });
    }
}
