/*
 * Fetches terminal settings from TmsApiService behind ConfigCache RxCache providers. Both methods
 * wrap the Retrofit Observable in Observable.just, flatMap it into the cache call with a
 * DynamicKey and an EvictDynamicKey, and map the reply to its getData payload.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.DeviceContract;
import com.altevel.mall.mvp.model.entity.StbResult;
import com.altevel.mall.mvp.model.entity.TerminalResult;
import com.altevel.mall.mvp.model.service.TmsApiService;
import com.altevel.mall.net.cache.ConfigCache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import javax.inject.Inject;

/**
 * 设备信息
 */
public class DeviceModel extends BaseModel implements DeviceContract.Model {
    @Inject
    public DeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<TerminalResult> getTerminalDomain(boolean isUpdate) {
        // Every call uses DynamicKey 1, so one cached domain entry exists; isUpdate true evicts it
        // so the network Observable is used, while false lets a stored reply be returned.
        return Observable.just(mRepositoryManager.obtainRetrofitService(TmsApiService.class)
                .getTerminalDomain())
                .flatMap(terminalDomain -> mRepositoryManager.obtainCacheService(ConfigCache.class).
                                getTerminalDomain(terminalDomain, new DynamicKey(1), new EvictDynamicKey(isUpdate))
                                .map(listReply -> listReply.getData()));
    }

    @Override
    public Observable<StbResult> getTerminalChannel(boolean isUpdate) {
        // Same key scheme as getTerminalDomain but through ConfigCache's separate channel
        // provider, so the two entries stay apart despite both using key 1.
        return Observable.just(mRepositoryManager.obtainRetrofitService(TmsApiService.class)
                .getTerminalChannel())
                .flatMap(stbResult -> mRepositoryManager.obtainCacheService(ConfigCache.class)
                                .getTerminalChannel(stbResult, new DynamicKey(1), new EvictDynamicKey(isUpdate))
                                .map(listReply -> listReply.getData()));
    }
}
