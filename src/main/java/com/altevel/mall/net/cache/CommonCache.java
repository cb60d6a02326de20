/*
 * Declares RxCache providers that wrap the mall's network Observables. Each method takes the
 * loader Observable and returns Observable<Reply<T>>, where Reply carries the data together with
 * where it was served from. @LifeCache sets how long an entry stays valid. A DynamicKey keeps
 * separate entries per key, and a DynamicKeyGroup per key and group. The EvictProvider and
 * EvictDynamicKey arguments let callers force a reload.
 */
package com.altevel.mall.net.cache;

import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.ContactUsBean;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.GoodBrandsBean;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;
import com.altevel.mall.mvp.model.entity.HelpCenterDetailsBean;
import com.altevel.mall.mvp.model.entity.HistoryResultBean;
import com.altevel.mall.mvp.model.entity.MyConnectionBean;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.QrCodeBean;
import com.altevel.mall.mvp.model.entity.QrTicketBean;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.model.entity.VerfyCodeBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Expirable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface CommonCache {
    /**
     * 30-minute entries per key; Expirable(false) keeps them from being evicted when the cache
     * hits its size limit, and the EvictProvider can still force a reload.
     */
    @Expirable(false)
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<Recommend>> loadRecommendData(Observable<Recommend> recommendObservable, DynamicKey key, EvictProvider evictProvider);

    /**
     * A one-second life means nearly every call reaches the network; only calls within the same
     * second can reuse the stored reply.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<ContactUsBean>> loadContactUsResult(Observable<ContactUsBean> contactCenterObservable);

    /**
     * Keyed per key and group, for example per query and page; passing an evicting EvictProvider
     * drops the stored lists.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsListEntity>> loadGoodsList(Observable<GoodsListEntity> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * The category detail is kept 15 minutes for each key.
     */
    @LifeCache(duration = 15, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsTypeDetailEntity>> loadGoodsTypeDetail(Observable<GoodsTypeDetailEntity> observable, DynamicKey key);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<GoodBrandsBean>> loadGoodBrandsResult(Observable<GoodBrandsBean> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<MyConnectionBean>> loadMyConnectionResult(Observable<MyConnectionBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * Add and delete are also cached 5 minutes per key, so a repeat call with the same key inside
     * that window returns the stored reply rather than calling the server again.
     */
    @LifeCache(duration = 5, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseResponse>> addCollection(Observable<BaseResponse> userStatusBeanObservable, DynamicKey key);

    @LifeCache(duration = 5, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseResponse>> deleteCollection(Observable<BaseResponse> userStatusBeanObservable, DynamicKey key);

    /**
     * Methods without a key argument share a single entry per method.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<UserStatusBean>> loadWxLoginStatus(Observable<UserStatusBean> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<UserStatusBean>> register(Observable<UserStatusBean> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<UserStatusBean>> phoneLogin(Observable<UserStatusBean> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse>> obtainSmsCode(Observable<BaseResponse> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse>> updateAddr(Observable<BaseResponse> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<VerfyCodeBean>> checkSmsCode(Observable<VerfyCodeBean> observable);

    /**
     * Stored 15 minutes, separately for each key and group.
     */
    @LifeCache(duration = 15, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsListEntity>> specialData(Observable<GoodsListEntity> observable, DynamicKeyGroup key);

    /**
     * Category and related-goods data are stored 15 minutes per key.
     */
    @LifeCache(duration = 15, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsTypeEntity>> loadGoodsType(Observable<GoodsTypeEntity> observable, DynamicKey key);

    @LifeCache(duration = 15, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsFormat>> loadGoodsRelated(Observable<GoodsFormat> observable, DynamicKey key);

    /**
     * EvictDynamicKey clears only the entry for the given key, leaving other goods' details
     * cached.
     */
    @LifeCache(duration = 5, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsDetailEntity>> loadGoodsDetail(Observable<GoodsDetailEntity> observable, DynamicKey key, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<HistoryResultBean>> loadHistoryResult(Observable<HistoryResultBean> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<HelpCenterBean>> loadHelpCenterResult(Observable<HelpCenterBean> helpCenterBeanObservable);

    /**
     * Search results behave like loadGoodsList: one minute, keyed by key and group, evictable on
     * demand.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<GoodsListEntity>> loadSearchResult(Observable<GoodsListEntity> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * Each help item is stored under its own key.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<HelpCenterDetailsBean>> loadCenterDetails(Observable<HelpCenterDetailsBean> helpCenterDetailsBeanObservable, DynamicKey dynamicKey);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<QrCodeBean>> getQrCode(Observable<QrCodeBean> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<QrTicketBean>> loadQrCodeInfo(Observable<QrTicketBean> observable);

    /**
     * Address and region calls keep the full BaseResponse wrapper in the cache, not just its
     * payload.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse<List<Address>>>> getAddrs(Observable<BaseResponse<List<Address>>> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse>> getAddAddrQrCodeContent(Observable<BaseResponse> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse<Provinces>>> getProvinces(Observable<BaseResponse<Provinces>> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse<Countries>>> getCountries(Observable<BaseResponse<Countries>> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse<Cities>>> getCities(Observable<BaseResponse<Cities>> observable);

    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    Observable<Reply<BaseResponse>> addAddrs(Observable<BaseResponse> observable);
}
