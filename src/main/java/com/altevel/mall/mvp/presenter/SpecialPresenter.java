/*
 * Loads the goods list for one id and brand name and passes only its data part to the view. The
 * request runs on the io scheduler, is retried by RetryWithDelay(3, 2), delivers on the main
 * thread and is composed with the view's lifecycle. No loading dialog is shown. Failures go to the
 * injected mErrorHandler, so that field must be set before loadSpecialData is called.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.SpecialContract;
import com.altevel.mall.mvp.model.SpecialModel;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
@CreatePresenter(SpecialPresenter.class)
public class SpecialPresenter extends BasePresenter<SpecialContract.View, SpecialModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public SpecialPresenter() {
    }

    public void loadSpecialData(String id, String brandName) {
        getMvpModel().loadSpecialData(id, brandName)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<GoodsListEntity>(mErrorHandler) {
                    @Override
                    public void onNext(GoodsListEntity goodsListEntity) {
                        // The view receives getData(), not the whole entity, so no other field of
                        // the response reaches the view.
                        getMvpView().loadSpecialData(goodsListEntity.getData());
                    }
                });
    }
}
