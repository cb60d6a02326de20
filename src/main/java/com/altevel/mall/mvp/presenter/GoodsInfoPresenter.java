/*
 * Feeds the product info screen through two independent requests to GoodsInfoModel:
 * loadGoodsDetail fetches the product entity and loadGoodsRelated fetches related goods. Each
 * request runs on the IO scheduler, retries failures, switches to the main thread, is bound to the
 * view's lifecycle and reports errors through the injected RxErrorHandler. Each one calls the
 * view's onLoadComplete when its stream ends, so running both calls it twice.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.GoodsInfoContract;
import com.altevel.mall.mvp.model.GoodsInfoModel;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import timber.log.Timber;

/**
 * @desc: 商品信息展示
 */
public class GoodsInfoPresenter extends BasePresenter<GoodsInfoContract.View, GoodsInfoModel> {
    /**
     * Set by dagger after construction, and handed to the subscriber of both requests, so it must
     * be injected before either request runs.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    GoodsInfoPresenter() {
        super();
    }


    /**
     * 获取商品详情
     *
     * @param sku 商品id
     */
    public void loadGoodsDetail(String sku, boolean isUpdateFormat) {
        Timber.i("loadGoodsDetail_" + sku);
        getMvpModel()
                .loadGoodsDetailInfo(sku)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> getMvpView().onLoadComplete())
                .subscribe(
                        new ErrorHandleSubscriber<GoodsDetailEntity>(mErrorHandler) {
                            @Override
                            public void onNext(GoodsDetailEntity entity) {
                                getMvpView().onLoadGoodsDetail(entity.getData(),isUpdateFormat);
                            }
                        });

    }


    /**
     * 相关商品
     *
     * @param sku 商品 id
     */
    public void loadGoodsRelated(String sku) {
        Timber.i("loadGoodsRelated_" + sku);
        getMvpModel()
                .loadGoodsRelated(sku)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> getMvpView().onLoadComplete())
                .subscribe(
                        new ErrorHandleSubscriber<GoodsFormat>(mErrorHandler) {
                            @Override
                            public void onNext(GoodsFormat data) {
                                // Only the inner payload of GoodsFormat reaches the view.
                                getMvpView().onLoadGoodsRelated(data.getData());
                            }
                        });
    }
}
