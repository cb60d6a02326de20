/*
 * Submits registration parameters through the model and reports the returned UserStatusBean to the
 * view's registerSuccess. The request runs on the io scheduler with RetryWithDelay(3, 2). A
 * loading dialog is shown on the main thread at subscription and hidden in doFinally. Failures go
 * to the injected mErrorHandler rather than to the view.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.SetPwdContract;
import com.altevel.mall.mvp.model.SetPwdModel;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SetPwdPresenter extends BasePresenter<SetPwdContract.View, SetPwdModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public SetPwdPresenter() {}

    /**
     * The param map goes to the model unchanged. Because doFinally is placed after the lifecycle
     * compose, the dialog is hidden on success, after the final failure (the fourth attempt), and
     * when the chain is disposed.
     */
    public void register(Map<String, String> param) {
        getMvpModel().register(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(new ErrorHandleSubscriber<UserStatusBean>(mErrorHandler) {
                    @Override
                    public void onNext(UserStatusBean response) {
                        getMvpView().registerSuccess(response);
                    }
                });
    }
}
