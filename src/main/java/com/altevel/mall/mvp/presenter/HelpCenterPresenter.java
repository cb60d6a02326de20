/*
 * Fetches the help-center overview and the details of one entry, and passes each result to the
 * view. Both methods share one chain: the request runs on io and is retried up to 3 times 2
 * seconds apart. A loading dialog is shown from the main thread until the request ends, results
 * arrive on the main thread bound to the view's lifecycle, and failures go to the injected
 * RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.HelpCenterContract;
import com.altevel.mall.mvp.model.HelpCenterModel;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;
import com.altevel.mall.mvp.model.entity.HelpCenterDetailsBean;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class HelpCenterPresenter extends BasePresenter<HelpCenterContract.View, HelpCenterModel> {
    /**
     * Both ErrorHandleSubscriber instances need this handler; injection sets it after the
     * constructor runs.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    HelpCenterPresenter() {

    }

    public void loadHelpCenterResult() {
        getMvpModel().getHelpCenter()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<HelpCenterBean>(mErrorHandler) {

                    @Override
                    public void onNext(HelpCenterBean helpCenterBean) {
                        // The result is passed on without any check for empty data.
                        getMvpView().onLoadCenterSuccess(helpCenterBean);
                    }
                });
    }

    /**
     * 获取帮助中心详情
     */
    public void loadHelpCenterDetails(int assistId) {
        getMvpModel().getHelpCenterDetails(assistId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<HelpCenterDetailsBean>(mErrorHandler) {
                    @Override
                    public void onNext(HelpCenterDetailsBean bean) {
                        // The bean is forwarded as received. A failure never reaches the view;
                        // only the error handler sees it.
                        getMvpView().onLoadCenterDetailsSuccess(bean);
                    }
                });
    }

}
