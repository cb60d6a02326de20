/*
 * Loads one product's detail for the detail screen. loadGoodsDetail asks GoodsDetailModel for the
 * entity, runs the request on the IO scheduler with retries, and hands the payload to
 * DetailContract.View on the main thread. Errors left after the retries go to the injected
 * RxErrorHandler, and the view's onLoadComplete runs however the stream ends.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.DetailContract;
import com.altevel.mall.mvp.model.GoodsDetailModel;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import timber.log.Timber;

/**
 * @desc: 商品详情
 */
@CreatePresenter(GoodsDetailPresenter.class)
@ActivityScope
public class GoodsDetailPresenter extends BasePresenter<DetailContract.View, GoodsDetailModel> {

    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    GoodsDetailPresenter() {}

    /**
     * 获取商品详情
     *
     * @param sku 商品id
     */
    public void loadGoodsDetail(String sku, boolean isUpdate) {
        Timber.i("loadGoodsDetail_" + sku);
        getMvpModel()
                .loadGoodsDetailInfo(sku, isUpdate)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> getMvpView().onLoadComplete())
                .subscribe(
                        new ErrorHandleSubscriber<GoodsDetailEntity>(mErrorHandler) {
                            @Override
                            public void onNext(GoodsDetailEntity entity) {
                                // Only the inner payload of the entity is passed to the view.
                                getMvpView().onLoadGoodsDetail(entity.getData());
                            }
                        });
    }
}
