/*
 * Loads past recommendations for a given time value from MallApiService and returns the network
 * observable without caching.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.PreviousRecommendContract;
import com.altevel.mall.mvp.model.entity.PreRecommendEntity;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

public class PreviousRecommendModel extends BaseModel implements PreviousRecommendContract.Model {

    @Inject
    public PreviousRecommendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Overrides the inherited onDestroy with a no-op, so no cleanup runs when it is called.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * The service is always called with 3 as its first argument; only time varies between
     * requests.
     */
    @Override
    public Observable<PreRecommendEntity> loadPreRecommend(String time) {
        return mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .loadPreRecommend(3,time);
    }
}
