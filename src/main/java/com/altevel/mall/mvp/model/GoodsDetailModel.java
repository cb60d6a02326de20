package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.DetailContract;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import javax.inject.Inject;

/**
 * 商品详情
 */
public class GoodsDetailModel extends BaseModel implements DetailContract.Model {

    @Inject
    public GoodsDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<GoodsDetailEntity> loadGoodsDetailInfo(String parentSku, boolean isUpdate) {

        // The cache key is parentSku, so each product has its own entry and repeated calls with
        // one sku share it; isUpdate drops that entry first. map unwraps getData().
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadGoodsDetail(parentSku))
                .flatMap(goodsDetailBeanObservable ->
                        mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadGoodsDetail(goodsDetailBeanObservable, new DynamicKey(parentSku), new EvictDynamicKey(isUpdate))
                                .map(goodsDetailReply -> goodsDetailReply.getData()));
    }
}
