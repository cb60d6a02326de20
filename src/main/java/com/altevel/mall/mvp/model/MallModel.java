/*
 * Provides recommendation data through the same chain as HomeModel. It builds the MallApiService
 * Observable, lets the CommonCache loadRecommendData provider choose between cache and network,
 * and then unwraps the Reply.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.MallContract;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import javax.inject.Inject;

public class MallModel extends BaseModel implements MallContract.Model {

    @Inject
    public MallModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the same cache method with the same key type as HomeModel, so the two models read and
     * write the same entry for a given pageID. When isUpdate is true, only that pageID's entry is
     * evicted.
     */
    @Override
    public Observable<Recommend> loadRecommendData(int pageID, boolean isUpdate) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadRecommendData())
                .flatMap(new Function<Observable<Recommend>, ObservableSource<Recommend>>() {
                    @Override
                    public ObservableSource<Recommend> apply(Observable<Recommend> recommend) throws Exception {
                        return mRepositoryManager.obtainCacheService(CommonCache.class).loadRecommendData(recommend, new DynamicKey(pageID), new EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<Recommend>, Recommend>() {
                                    @Override
                                    public Recommend apply(Reply<Recommend> listReply) throws Exception {
                                        return listReply.getData();
                                    }
                                });
                    }
                });
    }
}
