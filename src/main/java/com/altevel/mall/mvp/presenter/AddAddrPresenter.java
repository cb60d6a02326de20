/*
 * Drives an address add/edit screen. It loads region lists level by level: provinces, then cities
 * for a province, then countries for a province and city, then towns for a country id. It also
 * creates or updates an address and fetches a QR code string. Each method takes an observable from
 * AddAddrModel and runs the request on the io scheduler with delayed retries. Results move to the
 * main thread and go to one matching success callback on AddAddrContract.View, while failures go
 * to the injected RxErrorHandler. mErrorHandler must be set before any call, since every
 * subscriber is built from it.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.AddAddrContract;
import com.altevel.mall.mvp.model.AddAddrModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.Towns;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AddAddrPresenter extends BasePresenter<AddAddrContract.View, AddAddrModel> {

    /**
     * Every request's ErrorHandleSubscriber is built from this handler, and each subscriber
     * overrides only onNext, so errors never reach the view.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public AddAddrPresenter() {
    }

    /**
     * RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart. A request that fails
     * every time makes four attempts and waits about six seconds before the error reaches
     * mErrorHandler.
     */
    public void getProvinces() {
        getMvpModel().getProvinces()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Provinces>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Provinces> response) {
                        getMvpView().getProvincesSuccessed(response);
                    }
                });
    }

    /**
     * Requests cities for the chosen provinceId and passes them to getCitiesSuccessed. No loading
     * dialog is shown, unlike addAddr and updateAddr.
     */
    public void getCities(int provinceId) {
        getMvpModel().getCities(provinceId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Cities>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Cities> response) {
                        getMvpView().getCitiesSuccessed(response);
                    }
                });
    }

    /**
     * Takes both parent ids and passes them to the model unchanged.
     */
    public void getCountries(int provinceId, int cityId) {
        getMvpModel().getCountries(provinceId, cityId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Countries>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Countries> response) {
                        getMvpView().getCountriesSuccessed(response);
                    }
                });
    }

    /**
     * Unlike the other levels, the id here is a String. countryId + "" passes the same text on,
     * and a null countryId becomes the text "null" rather than a null argument.
     */
    public void getTowns(String countryId) {
        getMvpModel().getTowns(countryId + "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Towns>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Towns> townsBaseResponse) {
                        getMvpView().getTownsSuccessed(townsBaseResponse);
                    }
                });
    }

    /**
     * Sends a new address built from the form fields. No default flag is sent here; only
     * updateAddr takes isDefault.
     */
    public void addAddr(String name, String phoneNum, int provinceId, int cityId, int countryId, int townId, String addrDetail) {
        // doOnSubscribe runs on the scheduler of the nearest subscribeOn below it, the main
        // thread, so the dialog is shown on the UI thread while the request runs on io. doFinally
        // fires on completion, error or disposal, so the dialog is always hidden.
        getMvpModel().addAddr(name, phoneNum, provinceId, cityId, countryId, townId, addrDetail)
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
                        getMvpView().addAddrSuccessed(response);
                    }
                });
    }

    /**
     * Edits the address with id addrId, using the same dialog and retry flow as addAddr and
     * passing isDefault through unchanged.
     */
    public void updateAddr(int addrId, String name, String phoneNum, int provinceId, int cityId, int countryId, int townId, String addrDetail, int isDefault) {
        getMvpModel().updateAddr(addrId, name, phoneNum, provinceId, cityId, countryId, townId, addrDetail, isDefault)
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
                        getMvpView().updateAddrSuccessed(response);
                    }
                });
    }

    /**
     * Requests the QR code content string with no arguments and passes it to
     * getQrCodeContentSuccess without a loading dialog.
     */
    public void getQrCodeContent() {
        getMvpModel().getQrCodeContent()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        getMvpView().getQrCodeContentSuccess(response);
                    }
                });
    }
}
