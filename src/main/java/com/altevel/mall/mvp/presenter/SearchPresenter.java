/*
 * Loads search-screen data (goods categories, search history, brands, a QR code and hot searches),
 * each as a separate request started by the view. All five methods use the same chain. The model's
 * observable runs on the io scheduler and is retried by RetryWithDelay(3, 2). It then delivers on
 * the main thread, is composed with RxLifecycleUtils.bindToLifecycle for the view, and hands each
 * item to one view callback. Failures go to the injected mErrorHandler through
 * ErrorHandleSubscriber, so that field must be set before any load runs. Only the category and
 * brand loads show the loading dialog.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.SearchContract;
import com.altevel.mall.mvp.model.SearchModel;
import com.altevel.mall.mvp.model.entity.GoodBrandsBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.HistoryResultBean;
import com.altevel.mall.mvp.model.entity.QrCodeBean;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SearchPresenter extends BasePresenter<SearchContract.View, SearchModel> {
    /**
     * Set by members injection after construction; it is package-private so the injector in this
     * package can assign it directly. Every ErrorHandleSubscriber below is built from it.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    SearchPresenter() {
    }

    public void loadSearchGoodsTypeData(String parentId, String catClass) {
        // RetryWithDelay(3, 2) resubscribes up to three more times with a 2-second pause, so a
        // failing request is tried four times and the error reaches the handler after about 6
        // seconds of waiting. The subscribeOn(mainThread) after doOnSubscribe makes
        // showLoadingDialog run on the main thread, while the earlier subscribeOn(io) still moves
        // the request itself off it.
        getMvpModel().getSearchGoodsType(parentId, catClass)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<GoodsTypeEntity>(mErrorHandler) {
                    @Override
                    public void onNext(GoodsTypeEntity goodsTypeEntity) {
                        // Runs on the main thread once per emitted item; errors never reach this
                        // method because ErrorHandleSubscriber routes them to mErrorHandler.
                        getMvpView().onLoadGoodsTypeData(goodsTypeEntity);
                    }
                });
    }

    public void loadHistoryResult() {
        // Loads quietly, with no loading dialog.
        getMvpModel().getHistoryResult()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<HistoryResultBean>(mErrorHandler) {
                    @Override
                    public void onNext(HistoryResultBean historyResultBean) {
                        getMvpView().onLoadHistoryResult(historyResultBean);
                    }
                });
    }

    public void loadBrandsResult(String cat0, String cat1, String cat2) {
        // Here doFinally sits after observeOn, so hideLoadingDialog runs on the main thread when
        // the request succeeds, fails after its retries, or is disposed.
        getMvpModel().getGoodBrandsResult(cat0, cat1, cat2)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<GoodBrandsBean>(mErrorHandler) {
                    @Override
                    public void onNext(GoodBrandsBean goodBrandsBean) {
                        getMvpView().loadGoodBandsResult(goodBrandsBean);
                    }
                });
    }

    public void loadQrCode() {
        getMvpModel().getQrCode()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<QrCodeBean>(mErrorHandler) {
                    @Override
                    public void onNext(QrCodeBean qrCodeBean) {
                        getMvpView().loadQrCode(qrCodeBean);
                    }
                });
    }

    public void loadHotSearch() {
        // Shows no loading dialog, and the view receives the result as a HistoryResultBean, the
        // same type the history load delivers.
        getMvpModel().getHotSearchResult()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<HistoryResultBean>(mErrorHandler) {
                    @Override
                    public void onNext(HistoryResultBean hotResultBean) {
                        getMvpView().loadHotSearch(hotResultBean);
                    }
                });
    }
}
