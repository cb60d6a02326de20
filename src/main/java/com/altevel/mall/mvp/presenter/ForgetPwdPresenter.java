/*
 * Requests an SMS code through ForgetPwdModel and passes the response to the view, while failures
 * go to the injected RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.ForgetPwdContract;
import com.altevel.mall.mvp.model.ForgetPwdModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View,ForgetPwdModel> {

    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public ForgetPwdPresenter() {
    }

    /**
     * phoneNumMap is handed to getSmsCode unchanged, with no checks here on its keys or values. No
     * loading dialog is shown. A request that keeps failing is retried three times, two seconds
     * apart, before the error reaches mErrorHandler, and the view then gets no callback.
     */
    public void obtainSmsCode(Map<String,String> phoneNumMap){
        getMvpModel().getSmsCode(phoneNumMap)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        getMvpView().getSmsCodeSuccess(response);
                    }
                });
    }
}
