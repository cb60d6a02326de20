/*
 * Handles the SMS code step. obtainSmsCode requests a code through the same cache-wrapped path
 * used for registration, while checkSmsCode verifies an entered code by calling MallApiService
 * directly.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.SmsCodeContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.VerfyCodeBean;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class SmsCodeModel extends BaseModel implements SmsCodeContract.Model {

    @Inject
    public SmsCodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Unwrapping the Reply with getData() means the BaseResponse is emitted, not the cache wrapper
     * around it.
     */
    @Override
    public Observable<BaseResponse> obtainSmsCode(Map<String, String> map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .obtainSmsCode(map))
                .flatMap(observable -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .obtainSmsCode(observable)
                        .map(listReply -> listReply.getData()));
    }

    /**
     * No cache is involved, so every subscription sends the map for verification again.
     */
    @Override
    public Observable<VerfyCodeBean> checkSmsCode(Map<String,String> map) {
    return mRepositoryManager.obtainRetrofitService(MallApiService.class)
            .checkSmsCode(map);
    }
}
