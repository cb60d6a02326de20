/*
 * Requests the first page of recommendation data and only logs the result; nothing is passed to
 * the view.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.MainContract;
import com.altevel.mall.mvp.model.HomeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 首页presenter
 */

@CreatePresenter(value = HomePresenter.class)
@ActivityScope
public class HomePresenter extends BasePresenter<MainContract.View, HomeModel> {

    @Inject
    HomePresenter() {

    }

    public void loadData() {
        Timber.i("...loadData...");
        // Runs on io and delivers on the main thread, bound to the view's lifecycle. There is no
        // retry or loading dialog, and an error is only printed, so a failed load leaves no trace
        // on the view.
        getMvpModel().loadRecommendData(1, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> {
                })
                .subscribe(recommend -> {
                    Timber.i("...recommend..." + recommend);
                }, Throwable::printStackTrace);
    }

}
