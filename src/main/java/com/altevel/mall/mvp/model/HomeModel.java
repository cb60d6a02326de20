/*
 * Loads the recommendation feed. The MallApiService request is handed to the CommonCache
 * loadRecommendData provider, which returns either cached or fresh data, and the Reply is
 * unwrapped to a Recommend.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.MainContract;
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

public class HomeModel extends BaseModel implements MainContract.Model {

    /**
     * The constructor is package-private, so code outside this package obtains instances only
     * through Dagger or HomeModel_Factory.
     */
    @Inject
    HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * pageID is never sent to the server; it only selects the cache entry. When isUpdate is true,
     * EvictDynamicKey drops just that pageID's entry, so refreshing page 1 leaves page 2 cached.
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
