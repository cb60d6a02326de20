/*
 * Gathers the data the search screen needs from MallApiService. Goods types and the QR code go
 * through CommonCache: the Retrofit observable is passed in as the loader and the Reply is
 * unwrapped to its data. History, hot searches and brand results go straight to the network on
 * each subscription. History and hot searches share the HistoryResultBean type but come from
 * different endpoints.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.SearchContract;
import com.altevel.mall.mvp.model.entity.GoodBrandsBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.HistoryResultBean;
import com.altevel.mall.mvp.model.entity.QrCodeBean;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;

import javax.inject.Inject;

public class SearchModel extends BaseModel implements SearchContract.Model {

    @Inject
    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The cache entry is chosen by a DynamicKey built from catId, so different catId values are
     * stored apart. The remaining query arguments are fixed strings passed to loadGoodsType.
     */
    @Override
    public Observable<GoodsTypeEntity> getSearchGoodsType(String catId,String catClass) {
        return  Observable.just(mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .loadGoodsType("",catId,"",catClass,"1","1","1000"))
                .flatMap(observable -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .loadGoodsType(observable,new DynamicKey(catId))
                        .map(listReply -> listReply.getData()));
    }

    @Override
    public Observable<HistoryResultBean> getHistoryResult() {
        return  mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .loadHistoryResult();


    }

    @Override
    public Observable<GoodBrandsBean> getGoodBrandsResult(String cat0,String cat1,String  cat2) {
        return  mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .loadGoodsBrandsResult(cat0,cat1,cat2,"1");
    }

    /**
     * Unlike goods types, no dynamic key is given here, so every call uses the same cache entry
     * for the QR code.
     */
    @Override
    public Observable<QrCodeBean> getQrCode() {
        return  Observable.just(mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .getQrCode())
                .flatMap(hisbean -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .getQrCode(hisbean)
                        .map(listReply -> listReply.getData()));



    }

    @Override
    public Observable<HistoryResultBean> getHotSearchResult() {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class).getHotSearch();
    }


}
