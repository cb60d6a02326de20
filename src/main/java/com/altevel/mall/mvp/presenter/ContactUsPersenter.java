/*
 * Loads contact-us information on each call and passes it to the view. A loading dialog covers the
 * request, and errors go to the injected RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.ContactUsContract;
import com.altevel.mall.mvp.model.ContactUsModel;
import com.altevel.mall.mvp.model.entity.ContactUsBean;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ContactUsPersenter extends BasePresenter<ContactUsContract.View, ContactUsModel> {

    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public ContactUsPersenter() {
    }

    /**
     * Unlike the other presenters, the model emits ContactUsBean directly rather than a
     * BaseResponse wrapper. The subscribeOn after doOnSubscribe makes the dialog appear on the
     * main thread. doFinally hides it on completion, on disposal, or once all three retries have
     * failed.
     */
    public void loadContactUsResult() {
        getMvpModel().loadContactUsResult()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<ContactUsBean>(mErrorHandler) {
                    @Override
                    public void onNext(ContactUsBean contactUsBean) {
                        getMvpView().loadContactUsSuccess(contactUsBean);
                    }
                });
    }
}
