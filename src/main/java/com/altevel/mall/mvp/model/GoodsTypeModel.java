/*
 * Loads category data and category detail data from MallApiService, passing each network
 * Observable through a CommonCache RxCache provider keyed by catId. Neither method passes an
 * eviction argument, so reuse or refresh of a cached entry is left to the cache's own rules. A
 * given catId always maps to the same cache slot. The Reply wrapper is stripped so callers see
 * plain entities.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.GoodsTypeContract;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;

import javax.inject.Inject;

public class GoodsTypeModel extends BaseModel implements GoodsTypeContract.Model {

    @Inject
    public GoodsTypeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<GoodsTypeEntity> getGoodsType(String catId, String parentId, String catClass) {
        // Apart from catId, parentId and catClass, the service arguments are constants passed
        // unchanged: an empty string in third place, then "1", "1" and "1000" at the end. The
        // request is only built here; it runs when the cache subscribes.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadGoodsType(catId, parentId, "", catClass, "1", "1", "1000"))
                .flatMap(new Function<Observable<GoodsTypeEntity>, ObservableSource<GoodsTypeEntity>>() {
                    @Override
                    public ObservableSource<GoodsTypeEntity> apply(Observable<GoodsTypeEntity> goodsTypeEntityObservable) throws Exception {
                        // Only catId keys the entry. Calls with the same catId but a different
                        // parentId or catClass therefore read the same cached value.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadGoodsType(goodsTypeEntityObservable, new DynamicKey(catId))
                                .map(new Function<Reply<GoodsTypeEntity>, GoodsTypeEntity>() {
                                    @Override
                                    public GoodsTypeEntity apply(Reply<GoodsTypeEntity> goodsTypeEntityReply) throws Exception {
                                        return goodsTypeEntityReply.getData();
                                    }
                                });
                    }
                });
    }

    /**
     * Fetches the detail list for one category. The second service argument is fixed at "1".
     */
    @Override
    public Observable<GoodsTypeDetailEntity> loadDatilTypeList(String catId) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadGoodsTypeDetail(catId, "1"))
                .flatMap(new Function<Observable<GoodsTypeDetailEntity>, ObservableSource<GoodsTypeDetailEntity>>() {
                    @Override
                    public ObservableSource<GoodsTypeDetailEntity> apply(Observable<GoodsTypeDetailEntity> goodsTypeDetailEntityObservable) throws Exception {
                        // Detail data goes through a separate cache method from loadGoodsType, so
                        // one catId can hold both a type entry and a detail entry without either
                        // overwriting the other.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadGoodsTypeDetail(goodsTypeDetailEntityObservable, new DynamicKey(catId))
                                .map(new Function<Reply<GoodsTypeDetailEntity>, GoodsTypeDetailEntity>() {
                                    @Override
                                    public GoodsTypeDetailEntity apply(Reply<GoodsTypeDetailEntity> goodsTypeDetailEntityReply) throws Exception {
                                        return goodsTypeDetailEntityReply.getData();
                                    }
                                });
                    }
                });
    }

}
