/*
 * Supplies help-center topics and the details of a single topic. Each is fetched through
 * MallApiService and passed through a CommonCache RxCache provider before it reaches the caller.
 * The network Observable is created right away but is subscribed only by the cache layer, and each
 * Reply is unwrapped to its data. The topic list has no key or eviction argument, while details
 * are keyed by assistId.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.HelpCenterContract;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;
import com.altevel.mall.mvp.model.entity.HelpCenterDetailsBean;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;

import javax.inject.Inject;

public class HelpCenterModel extends BaseModel implements HelpCenterContract.Model {

    @Inject
    public HelpCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HelpCenterBean> getHelpCenter() {
        // No parameter reaches either the service or the cache, so all callers share one cached
        // topic list under loadHelpCenterResult.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadHelpCenterResult())
                .flatMap(new Function<Observable<HelpCenterBean>, ObservableSource<HelpCenterBean>>() {
                    @Override
                    public ObservableSource<HelpCenterBean> apply(Observable<HelpCenterBean> centerBean) throws Exception {
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadHelpCenterResult(centerBean)
                                .map(new Function<Reply<HelpCenterBean>, HelpCenterBean>() {
                                    @Override
                                    public HelpCenterBean apply(Reply<HelpCenterBean> listReply) throws Exception {
                                        // Only the payload is returned; the source information in
                                        // Reply is discarded.
                                        return listReply.getData();
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the details of one help topic, selected by assistId, which is sent to the server and
     * also used as the cache key.
     */
    @Override
    public Observable<HelpCenterDetailsBean> getHelpCenterDetails(int assistId) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadHelpCenterDetails(assistId))
                .flatMap(new Function<Observable<HelpCenterDetailsBean>, ObservableSource<HelpCenterDetailsBean>>() {
                    @Override
                    public ObservableSource<HelpCenterDetailsBean> apply(Observable<HelpCenterDetailsBean> helpDetailsBean) throws Exception {
                        // The cache method here is loadCenterDetails. The DynamicKey built from
                        // assistId gives each topic its own entry, so ids 3 and 4 are cached
                        // separately. With no eviction argument, a cached topic is not forced to
                        // refresh by this call.
                        return mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadCenterDetails(helpDetailsBean, new DynamicKey(assistId))
                                .map(new Function<Reply<HelpCenterDetailsBean>, HelpCenterDetailsBean>() {
                                    @Override
                                    public HelpCenterDetailsBean apply(Reply<HelpCenterDetailsBean> listReply) throws Exception {
                                        return listReply.getData();
                                    }
                                });
                    }
                });
    }
}
