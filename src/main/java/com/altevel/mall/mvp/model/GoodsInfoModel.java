/*
 * Loads a product's detail and its related formats, both keyed by parent SKU and both passed
 * through CommonCache RxCache providers: the Retrofit Observable is wrapped with Observable.just,
 * flatMapped into the cache call, and the reply unwrapped with getData.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.GoodsInfoContract;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import javax.inject.Inject;

/**
 * 获取所有的商品信息
 */
public class GoodsInfoModel extends BaseModel implements GoodsInfoContract.Model {

    @Inject
    public GoodsInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<GoodsDetailEntity> loadGoodsDetailInfo(String parentSku) {

        // Eviction is fixed at false, so a detail already cached for this SKU can be served
        // without refreshing; it shares CommonCache.loadGoodsDetail with GoodsDetailModel, which
        // can evict.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadGoodsDetail(parentSku))
                .flatMap(goodsDetailBeanObservable ->
                        mRepositoryManager.obtainCacheService(CommonCache.class).
                                loadGoodsDetail(goodsDetailBeanObservable, new DynamicKey(parentSku), new EvictDynamicKey(false))
                                .map(goodsDetailReply -> goodsDetailReply.getData()));
    }

    @Override
    public Observable<GoodsFormat> loadGoodsRelated(String parentSku) {

        // No eviction argument is passed at all, so this call cannot force a refresh; the SKU
        // DynamicKey still keeps one entry per product.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadGoodsRelated(parentSku))
                .flatMap(goodsRelatedObservable ->
                        mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadGoodsRelated(goodsRelatedObservable, new DynamicKey(parentSku))
                                .map(goodsFormatReply -> goodsFormatReply.getData()));
    }
}
