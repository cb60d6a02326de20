/*
 * Loads page 1 of the mall's recommended goods, shows them in the view and caches them as JSON
 * through HomeCache.
 */
package com.altevel.mall.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.mvp.contract.MallContract;
import com.altevel.mall.mvp.model.MallModel;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.utils.HomeCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MallPresenter extends BasePresenter<MallContract.View, MallModel> {
    @Inject
    MallPresenter() {

    }

    /**
     * 加载大商城首页商品
     */
    public void loadRecommendData() {
        Timber.i("...loadRecommendData...");
        // onLoadComplete runs after success, error or disposal, so the view can end its loading
        // state in each case. Errors are only printed, and there is no retry.
        getMvpModel().loadRecommendData(1, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(getMvpView()))
                .doFinally(() -> getMvpView().onLoadComplete())
                .subscribe(recommend -> {
                    getMvpView().onRecommendDataLoad(recommend.getData());
                    saveCache(recommend.getData());
                }, Throwable::printStackTrace);

    }

    /**
     * 缓存首页推荐数据
     */
    private void saveCache(List<Recommend> recommends) {
        // A null or empty list is not written, so the cache keeps the last non-empty
        // recommendations.
        if (recommends != null && !recommends.isEmpty()) {
            HomeCache.saveHomeCacheData(JSON.toJSONString(recommends));
        }
    }

}
