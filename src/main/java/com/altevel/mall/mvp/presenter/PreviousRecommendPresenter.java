/*
 * Loads earlier recommendations for a given time and reshapes them for a list that has several row
 * types. loadPreRecommend fetches a PreRecommendEntity through the model, with retries and a
 * loading dialog. splitData then breaks each element's items into rows and passes the flat result
 * to the view. Only success is handled here; errors go to the injected RxErrorHandler.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.PreviousRecommendContract;
import com.altevel.mall.mvp.model.PreviousRecommendModel;
import com.altevel.mall.mvp.model.entity.MultipleEntity;
import com.altevel.mall.mvp.model.entity.PreRecommendEntity;
import com.altevel.mall.ui.other.TMallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PreviousRecommendPresenter extends BasePresenter<PreviousRecommendContract.View, PreviousRecommendModel> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public PreviousRecommendPresenter() {}

    public void loadPreRecommend(String time){
        // The request runs on io with up to 3 retries 2 seconds apart. The dialog is shown on
        // subscribe through the main-thread hook and hidden in doFinally on success, error or
        // disposal, and results are observed on the main thread.
        getMvpModel().loadPreRecommend(time)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        TMallUtils.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> {
                    TMallUtils.hideLoadingDialog();
                })
                .subscribe(new ErrorHandleSubscriber<PreRecommendEntity>(mErrorHandler) {
                    @Override
                    public void onNext(PreRecommendEntity preRecommendEntity) {
                        // Each element of getData carries a time and its own item list, and both
                        // are used by splitData.
                        splitData(preRecommendEntity.getData());
                    }
                });
    }

    /**
     * Splits each day's items into rows of five; the first row of a day is type 0,
     * following rows type 1, and each day ends with a type 2 separator.
     */
    private void splitData(List<PreRecommendEntity> preRecommendEntityList){
        List<MultipleEntity<PreRecommendEntity>> dataList = new ArrayList<>();

        for (PreRecommendEntity dataListBean : preRecommendEntityList){
            int group;
            // This is ceiling division. 12 items give 12 / 5 = 2 with remainder 2, so group is 3,
            // while 10 items give exactly 2. An empty list gives 0 rows, but the type 2 separator
            // below is still added.
            if (dataListBean.getList().size() % 5 == 0){
                group = dataListBean.getList().size()/5;
            }else{
                group = dataListBean.getList().size()/5 + 1;
            }

            PreRecommendEntity entity;
            MultipleEntity<PreRecommendEntity> multipleEntity;

            for (int i = 0; i < group; i++){
                // Each row is a new entity holding only the element's time and its slice of items,
                // so splitData only reads the source entities.
                entity = new PreRecommendEntity();
                entity.setTime(dataListBean.getTime());
                multipleEntity = new MultipleEntity<>();

                if (i == 0){
                    multipleEntity.setItemType(0);
                }else{
                    multipleEntity.setItemType(1);
                }

                // Copies indices i*5 through i*5+4, and the bounds check trims the last row. With
                // 12 items, row 2 holds only items 10 and 11.
                for (int j = i*5; j < (i+1)*5; j++){
                    if (j < dataListBean.getList().size()){
                        entity.getList().add(dataListBean.getList().get(j));
                    }
                }

                multipleEntity.setContent(entity);
                dataList.add(multipleEntity);
            }
            // The separator row is given a type but no content.
            multipleEntity = new MultipleEntity<>();
            multipleEntity.setItemType(2);
            dataList.add(multipleEntity);
        }

        // The view receives the whole flattened list in one call, after every element has been
        // processed.
        getMvpView().loadPreRecommendData(dataList);
    }
}
