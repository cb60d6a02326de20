/*
 * Loads the goods list for a special page identified by id and brandName, routing the network
 * result through CommonCache. The Retrofit observable is wrapped with Observable.just, and flatMap
 * hands it to specialData as the loader together with a cache key. The resulting Reply is mapped
 * down to its GoodsListEntity.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.SpecialContract;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.Reply;

import javax.inject.Inject;

public class SpecialModel extends BaseModel implements SpecialContract.Model {

    @Inject
    public SpecialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<GoodsListEntity> loadSpecialData(String id, String brandName) {
        //利用flatMap的原力,将商品数据更新本地库
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class).loadSpecialData(id,brandName))
                .flatMap(new Function<Observable<GoodsListEntity>, ObservableSource<GoodsListEntity>>() {
                    @Override
                    public ObservableSource<GoodsListEntity> apply(Observable<GoodsListEntity> goodsListEntityObservable) throws Exception {
                        // DynamicKeyGroup pairs id with brandName, so one id with two different
                        // brand names gives two separate cache entries.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .specialData(goodsListEntityObservable,new DynamicKeyGroup(id,brandName))
                                .map(new Function<Reply<GoodsListEntity>, GoodsListEntity>() {
                                    @Override
                                    public GoodsListEntity apply(Reply<GoodsListEntity> goodsListEntityReply) throws Exception {
                                        return goodsListEntityReply.getData();
                                    }
                                });
                    }
                });
    }
}
