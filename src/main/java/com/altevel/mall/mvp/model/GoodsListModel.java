/*
 * Fetches product listings and search results through the Retrofit MallApiService and sends each
 * response through the CommonCache RxCache provider. Both methods build the network Observable up
 * front and hand it, unsubscribed, to the cache inside flatMap. They then unwrap the Reply so
 * callers receive only the entity. The cache layer decides whether the request actually runs:
 * entries are keyed by lastId and cat2, and an isUpdate of true evicts cached data so the network
 * source is used.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.GoodsListContract;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import javax.inject.Inject;

public class GoodsListModel extends BaseModel implements GoodsListContract.Model {

    @Inject
    public GoodsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取商品列表
     */
    @Override
    public Observable<GoodsListEntity> getGoodsList(String brandName, String cat0, String cat1, String cat2, Integer isNew,
                                                    Integer isSales, Integer isPrice, int pageNum, boolean isUpdate, int lastId) {
        // The service lookup and the loadGoodsList call happen as soon as this method runs, but
        // they only produce an Observable. No request goes out until the outer stream is
        // subscribed and the cache subscribes to that Observable. pageNum is sent as text, so 2
        // becomes "2", and the page size is always the string "40".
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadGoodsList(brandName, cat0, cat1, cat2, isNew, isSales, isPrice, "" + pageNum, "40"))
                .flatMap(new Function<Observable<GoodsListEntity>, ObservableSource<GoodsListEntity>>() {
                    @Override
                    public ObservableSource<GoodsListEntity> apply(Observable<GoodsListEntity> goodsListEntityObservable) throws Exception {
                        // Only lastId and cat2 form the cache key. brandName, cat0, cat1, pageNum
                        // and the three sort flags are not part of it, so they reach the server
                        // only when the cache falls through to the network source.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadGoodsList(goodsListEntityObservable, new DynamicKeyGroup(lastId, cat2), new EvictProvider(isUpdate))
                                .map(new Function<Reply<GoodsListEntity>, GoodsListEntity>() {
                                    @Override
                                    public GoodsListEntity apply(Reply<GoodsListEntity> goodsListEntityReply) throws Exception {
                                        // Only the payload goes on to the caller; the source
                                        // information that Reply also carries is dropped.
                                        return goodsListEntityReply.getData();
                                    }
                                });
                    }
                });
    }

    /**
     * 搜索
     */
    @Override
    public Observable<GoodsListEntity> getSearchResult(String keyword, String cat0, String cat1, String cat2, String brands,
                                                       boolean isUpdate, Integer isNew, Integer isSales, Integer isPrice, int pageNum, int lastId) {
        // Follows the same chain as getGoodsList, except that pageNum and the page size 40 are
        // passed to the service as ints rather than strings, and brands goes as one string.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadSearchResult(keyword, cat0, cat1, cat2, brands, isNew, isSales, isPrice, pageNum, 40))
                .flatMap(new Function<Observable<GoodsListEntity>, ObservableSource<GoodsListEntity>>() {
                    @Override
                    public ObservableSource<GoodsListEntity> apply(Observable<GoodsListEntity> searchBean) throws Exception {
                        // Uses its own cache method, loadSearchResult, rather than loadGoodsList.
                        // Because RxCache stores each provider method separately, search results
                        // and goods lists with the same lastId and cat2 do not share an entry.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadSearchResult(searchBean, new DynamicKeyGroup(lastId, cat2), new EvictProvider(isUpdate))
                                .map(new Function<Reply<GoodsListEntity>, GoodsListEntity>() {
                                    @Override
                                    public GoodsListEntity apply(Reply<GoodsListEntity> listReply) {
                                        return listReply.getData();
                                    }
                                });
                    }
                });
    }
}
