/*
 * Requests an SMS verification code during registration. The network call is routed through the
 * CommonCache service rather than subscribed to directly.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.RegisterContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class RegisterModel extends BaseModel implements RegisterContract.Model {

    @Inject
    public RegisterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Observable.just wraps the Retrofit observable without subscribing to it. flatMap then passes
     * it to the cache service's obtainSmsCode as its loader, and the returned Reply is unwrapped
     * with getData(), so callers see only the BaseResponse.
     */
    @Override
    public Observable<BaseResponse> obtainSmsCode(Map<String, String> map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .obtainSmsCode(map))
                .flatMap(observable -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .obtainSmsCode(observable)
                        .map(listReply -> listReply.getData()));
    }
}
