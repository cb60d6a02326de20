/*
 * Sends a password reset with phone, new password, code and mac through the model, and reports the
 * BaseResponse<UserBean> to the view. Unlike the login and register flows, no loading dialog is
 * shown. Errors reach the injected RxErrorHandler after up to 3 retries spaced 2 seconds apart.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.ResetPwdContract;
import com.altevel.mall.mvp.model.ResetPwdModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.UserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ResetPwdPresenter extends BasePresenter<ResetPwdContract.View, ResetPwdModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public ResetPwdPresenter() {}

    public void updatePwd(String phone, String pwd, String code, String mac){
        // Arguments go to the model's resetPwd in the order they arrive. The request runs on io,
        // and results are observed on the main thread so that onNext can call the view.
        getMvpModel().resetPwd(phone, pwd, code, mac)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserBean> response) {
                        getMvpView().resetPwdSuccess(response);
                    }
                });
    }
}
