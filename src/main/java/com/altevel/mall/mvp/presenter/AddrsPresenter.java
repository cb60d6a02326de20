/*
 * Drives the saved-address list screen: it loads all addresses, loads one address's details,
 * deletes an address and marks one as default. Each method takes an observable from AddrsModel and
 * runs it on the io scheduler with up to three retries two seconds apart. A loading dialog is
 * shown on the main thread while a request is in flight and hidden when the stream ends. Successes
 * go to one matching AddrContract.View callback, and failures go only to the injected
 * mErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.AddrContract;
import com.altevel.mall.mvp.model.AddrsModel;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.DeleteAddrResult;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AddrsPresenter extends BasePresenter<AddrContract.View, AddrsModel> {

    /**
     * Must be set before any call, since each subscriber is built from it.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public AddrsPresenter() {
    }

    /**
     * Deletes by id and passes the DeleteAddrResult response to deleteAddrSuccess; the list is not
     * reloaded here.
     */
    public void deleteAddr(int id) {
        // Because doOnSubscribe is followed by subscribeOn(mainThread), the dialog is shown on the
        // main thread. doFinally hides it after success, error or disposal, and all four methods
        // use the same arrangement.
        getMvpModel().deleteAddr(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<DeleteAddrResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<DeleteAddrResult> response) {
                        getMvpView().deleteAddrSuccess(response);
                    }
                });
    }

    /**
     * BaseResponse is used without a type argument here, so the view receives an untyped payload.
     */
    public void setAddrAsDefault(int id) {
        getMvpModel().setAddrAsDefault(id)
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
                        getMvpView().setAddrAsDefaultSuccess(response);
                    }
                });
    }

    /**
     * Loads every saved address as one list. doOnSubscribe sits below retryWhen and runs once per
     * call, so retries keep the same dialog open.
     */
    public void getAddrs() {
        getMvpModel().getAddrs()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<Address>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<Address>> response) {
                        getMvpView().getAddrsSuccess(response);
                    }
                });
    }

    /**
     * Loads a single address by addrId through the same flow and passes one Address to
     * getAddrDetailSuccess.
     */
    public void getAddrDetail(int addrId) {
        getMvpModel().getAddrDetail(addrId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Address>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Address> response) {
                        getMvpView().getAddrDetailSuccess(response);
                    }
                });
    }
}
