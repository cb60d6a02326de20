/*
 * Loads goods category data for a screen and reshapes each category's items into rows of six for a
 * multi-type list. loadGoodsTypeData hands a category tree to the view. loadDatilTypeList fetches
 * one category's detail and passes it to splitData, which builds the rows. Both requests run on
 * io, retry up to 3 times 2 seconds apart, show a loading dialog while pending, deliver on the
 * main thread and send errors to the injected RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.GoodsTypeContract;
import com.altevel.mall.mvp.model.GoodsTypeModel;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@CreatePresenter(value = GoodsTypePresenter.class)
@ActivityScope
public class GoodsTypePresenter extends BasePresenter<GoodsTypeContract.View, GoodsTypeModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    GoodsTypePresenter() {

    }

    /**
     * The second subscribeOn(mainThread) makes the loading dialog appear on the main thread while
     * the request is still subscribed on io. doFinally hides the dialog after success, error or
     * disposal.
     */
    public void loadGoodsTypeData(String catId, String parentId, String catClass) {
        getMvpModel().getGoodsType(catId, parentId, catClass)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> TMallUtils.hideLoadingDialog())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .subscribe(new ErrorHandleSubscriber<GoodsTypeEntity>(mErrorHandler) {
                    @Override
                    public void onNext(GoodsTypeEntity goodsTypeEntity) {
                        // A response with no categories is dropped here, so the view is not called
                        // at all.
                        if (goodsTypeEntity.getData() == null || goodsTypeEntity.getData().getData() == null || goodsTypeEntity.getData().getData().size() == 0) return;
                        getMvpView().onLoadGoodsTypeData(goodsTypeEntity);
                    }
                });
    }

    /**
     * Starts at 0, so a first call with catId 0 is skipped by the check below.
     */
    private int lastSelectCatId;
    public void loadDatilTypeList(int catId) {
        // Selecting the same category again does nothing. The id is stored before the request is
        // made and cleared if the request fails, so selecting the same id again re-sends it.
        if (catId != lastSelectCatId) {
            lastSelectCatId = catId;
            getMvpModel().loadDatilTypeList(catId + "")
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .doOnSubscribe(disposable -> TMallUtils.showLoadingDialog())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        // Runs only after the retries are used up. The id is cleared only if it is
                        // still the current one, so a category chosen meanwhile keeps its guard.
                        if (lastSelectCatId == catId) lastSelectCatId = 0;
                    })
                    .doFinally(() -> TMallUtils.hideLoadingDialog())
                    .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                    .subscribe(new ErrorHandleSubscriber<GoodsTypeDetailEntity>(mErrorHandler) {
                        @Override
                        public void onNext(GoodsTypeDetailEntity goodsTypeDetailEntity) {
                            splitData(goodsTypeDetailEntity);
                        }
                    });
        }

    }

    /**
     * For each category, size is the item count divided by 6, rounded up: 14 items give 3 rows
     * holding items 0-5, 6-11 and 12-13. Each row is a new entity that carries the category's
     * catClass, catId, name and parentId along with its own slice of items.
     */
    private void splitData(GoodsTypeDetailEntity goodsTypeDetail) {
        List<MultipleEntity<GoodsTypeDetailEntity>> dataList = new ArrayList<>();
        int size;
        GoodsTypeDetailEntity goodsTypeDetailEntity;
        for (int k = 0; k < goodsTypeDetail.getData().size(); k++) {
            goodsTypeDetailEntity = goodsTypeDetail.getData().get(k);
            if (goodsTypeDetailEntity.getList().size() % 6 == 0) {
                size = goodsTypeDetailEntity.getList().size() / 6;
            } else {
                size = goodsTypeDetailEntity.getList().size() / 6 + 1;
            }

            for (int i = 0; i < size; i++) {
                GoodsTypeDetailEntity entity = new GoodsTypeDetailEntity();
                entity.setCatClass(goodsTypeDetailEntity.getCatClass());
                entity.setCatId(goodsTypeDetailEntity.getCatId());
                entity.setName(goodsTypeDetailEntity.getName());
                entity.setParentId(goodsTypeDetailEntity.getParentId());

                MultipleEntity<GoodsTypeDetailEntity> multipleEntity = new MultipleEntity<>();
                // The first row of a category gets type 0 and later rows get 1; in the last
                // category they get 2 and 3 instead. Two categories of 7 and 3 items give types 0,
                // 1, 4, 2.
                if (k == goodsTypeDetail.getData().size() - 1) {
                    if (i == 0) {
                        multipleEntity.setItemType(2);
                    } else {
                        multipleEntity.setItemType(3);
                    }
                } else {
                    if (i == 0) {
                        multipleEntity.setItemType(0);
                    } else {
                        multipleEntity.setItemType(1);
                    }
                }

                for (int j = i * 6; j < (i + 1) * 6; j++) {
                    if (j < goodsTypeDetailEntity.getList().size())
                        entity.getList().add(goodsTypeDetailEntity.getList().get(j));
                }
                multipleEntity.setContent(entity);
                dataList.add(multipleEntity);
            }

            // A type-4 entry with no content separates each category from the next, even after a
            // category with no items. No separator follows the last category.
            if (k != goodsTypeDetail.getData().size() - 1) {
                MultipleEntity<GoodsTypeDetailEntity> multipleEntity = new MultipleEntity<>();
                multipleEntity.setItemType(4);
                dataList.add(multipleEntity);
            }

        }
        getMvpView().onLoadGoodsTypeDetailData(dataList);
    }

}
