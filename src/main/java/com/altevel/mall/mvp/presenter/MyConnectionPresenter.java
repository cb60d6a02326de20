/*
 * Pages through the user's collection list and deletes single entries. loadMyConnectionResult1
 * keeps the current page in pageNum and asks for 30 entries per page. deleteCollect removes one
 * item by sku and tells the view when it succeeds. Both requests run on io, retry up to 3 times 2
 * seconds apart, deliver on the main thread, are tied to the view's lifecycle and send errors to
 * the injected RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.MyConnectionContract;
import com.altevel.mall.mvp.model.MyConnectionModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.MyConnectionBean;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyConnectionPresenter extends BasePresenter<MyConnectionContract.View, MyConnectionModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    MyConnectionPresenter() {

    }

    /**
     * Holds the page that the latest request asked for; it is 1 after a refresh.
     */
    private int pageNum = 1;
    /**
     * isUpdate true reloads from page 1; false requests the next page. The page number changes
     * before the request is made; a failed next-page request puts it back. isUpdate is passed back
     * to the view along with the result.
     */
    public void loadMyConnectionResult1(boolean isUpdate) {
        if (isUpdate){
            pageNum = 1;
        }else {
            pageNum = pageNum + 1;
        }
        getMvpModel().loadMyConnectionResult(pageNum,30)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<MyConnectionBean>(mErrorHandler) {
                    @Override
                    public void onNext(MyConnectionBean myConnectionBean) {
                        getMvpView().onLoadMyConnectionSuccess(myConnectionBean,isUpdate);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Example: at page 2, a next-page call sets pageNum to 3. If that request
                        // still fails after the retries, this sets it back to 2, so the next
                        // attempt asks for page 3 again. A failed refresh leaves pageNum at 1.
                        if (!isUpdate) {
                            pageNum = pageNum - 1;
                        }
                        // The error still goes to the RxErrorHandler after the page is restored.
                        super.onError(t);
                    }
                });
    }

    /**
     * 删除收藏
     */
    public void deleteCollect(int sku) {
        // No loading dialog is shown here. The view is told of success for any response that
        // arrives, whatever its content.
        getMvpModel().deleteMyCollection(sku)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        getMvpView().deleteMycollectSuccess();
                    }
                });
    }
}
