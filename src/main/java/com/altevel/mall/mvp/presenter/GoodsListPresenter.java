/*
 * Pages through goods lists for the list screen, either by category (loadGoodsListData) or by
 * keyword (loadSearchResult). Both methods share pageNum, lastId and isLoading. A call is ignored
 * while another request is in flight, a refresh resets paging, a load-more advances it, and each
 * non-empty page stores its last item's sku as the cursor for the next request. Results reach
 * GoodsListContract.View on the main thread, a loading dialog covers each request, and errors left
 * after the retries go to the injected RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.GoodsListContract;
import com.altevel.mall.mvp.model.GoodsListModel;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * @desc: 商品列表
 */
@CreatePresenter(GoodsListPresenter.class)
@ActivityScope
public class GoodsListPresenter extends BasePresenter<GoodsListContract.View, GoodsListModel> {

    @Inject
    RxErrorHandler mErrorHandler;


    /**
     * The 1-based page sent with the next request. It is reset to 1 on refresh, raised by one on
     * load-more, and lowered back if that load fails. For example, with page 3 shown, load-more
     * sends 4, and a failure returns it to 3.
     */
    private int pageNum = 1;
    /**
     * sku of the last item on the most recent non-empty page, sent along with the page number; it
     * is 0 after a refresh.
     */
    private int lastId = 0;
    /**
     * Guard shared by both load methods. It is true from the start of a request until doFinally
     * clears it, so any call in that window does nothing and is not queued.
     */
    private boolean isLoading = false;

    @Inject
    GoodsListPresenter() {
    }


    /**
     * 请求商品列表数据
     *
     * @param categoryBean 请求的相关参数
     * @param isUpdate     是否重新加载
     */
    public void loadGoodsListData(CategoryBean categoryBean, boolean isUpdate) {
        if (!isLoading) {
            isLoading = true;
            if (isUpdate) {
                pageNum = 1;
                lastId = 0;
            } else {
                pageNum += 1;
            }
            // getParams() is dereferenced here without a null check, so the caller must supply a
            // params map; missing cat0 to cat2 entries become empty strings through getCatItemId.
            getMvpModel().getGoodsList(categoryBean.getCategory(),
                    getCatItemId(categoryBean.getParams().get("cat0")),
                    getCatItemId(categoryBean.getParams().get("cat1")),
                    getCatItemId(categoryBean.getParams().get("cat2")),
                    categoryBean.getIsNew(),
                    categoryBean.getIsSales(),
                    categoryBean.getIsPrice(),
                    pageNum,
                    isUpdate, lastId
            )
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (!isUpdate) {
                            pageNum -= 1;
                        }
                    })
                    .doFinally(() -> {
                        TMallUtils.hideLoadingDialog();
                        isLoading = false;
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                    .subscribe(
                            new ErrorHandleSubscriber<GoodsListEntity>(mErrorHandler) {
                                @Override
                                public void onNext(GoodsListEntity response) {
                                    // A null or empty page list leaves the view and lastId
                                    // untouched and shows a no-goods toast instead.
                                    if (response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                                        getMvpView().loadGoodsList(response.getData(), isUpdate);
                                        // This becomes the cursor for the next page; for example,
                                        // items with skus 101, 102 and 105 set lastId to 105.
                                        lastId = response.getData().getDataList().get(response.getData().getDataList().size() - 1).getSku();
                                    } else {
                                        TMallUtils.makeText("该类别暂无商品");
                                    }
                                }
                            });
        }
    }


    /**
     * 根据关键字查询商品列表
     *
     * @param data     关键字参数
     * @param isUpdate 是否重新加载
     */
    public void loadSearchResult(CategoryBean data, boolean isUpdate) {
        if (!isLoading) {
            isLoading = true;
            if (isUpdate) {
                pageNum = 1;
                lastId = 0;
            } else {
                pageNum += 1;
            }
            // Unlike the category load, this accepts a null params map and sends empty strings for
            // all three category ids.
            getMvpModel().getSearchResult(data.getKeyWord(),
                    data.getParams() == null ? "" : getCatItemId(data.getParams().get("cat0")),
                    data.getParams() == null ? "" : getCatItemId(data.getParams().get("cat1")),
                    data.getParams() == null ? "" : getCatItemId(data.getParams().get("cat2")),
                    data.getCategory(),
                    isUpdate,
                    data.getIsNew(),
                    data.getIsSales(),
                    data.getIsPrice(),
                    pageNum,
                    lastId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (!isUpdate) {
                            pageNum -= 1;
                        }
                    })
                    .doFinally(() -> {
                        TMallUtils.hideLoadingDialog();
                        isLoading = false;
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                    .subscribe(
                            new ErrorHandleSubscriber<GoodsListEntity>(mErrorHandler) {
                                @Override
                                public void onNext(GoodsListEntity reponse) {
                                    // Also checks getData() for null before reading the list.
                                    if (reponse.getData() != null && reponse.getData().getDataList() != null && reponse.getData().getDataList().size() > 0) {
                                        getMvpView().loadGoodsList(reponse.getData(), isUpdate);
                                        lastId = reponse.getData().getDataList().get(reponse.getData().getDataList().size() - 1).getSku();
                                    } else {
                                        TMallUtils.makeText("该类别暂无商品");
                                    }
                                }
                            });

        }
    }

    /**
     * 重置搜索参数
     *
     * @param data 搜索数据参数
     */
    public void resetParam(CategoryBean data) {
        // Sets the three sort flags to null on the given bean. Nothing is reloaded until a load
        // method is called with that bean.
        data.setIsNew(null);
        data.setIsPrice(null);
        data.setIsSales(null);
    }

    /**
     * 获取项目ID
     *
     * @param item 每一项
     * @return 项目ID
     */
    private String getCatItemId(CategoryBean.Item item) {
        // String concatenation turns the id into text, so catId 12 becomes "12"; a null item
        // yields an empty string.
        return item != null ? item.getCatId() + "" : "";
    }

    /**
     * 获取项目名称
     *
     * @param item 每一项
     * @return 项目名称
     */
    public String getCatItemName(CategoryBean.Item item) {
        return item != null ? item.getName() : "";
    }


}
