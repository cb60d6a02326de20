/*
 * Completes registration by sending the form map to MallApiService.register through the
 * CommonCache service. It then emits the UserStatusBean carried in the cache Reply.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.SetPwdContract;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class SetPwdModel extends BaseModel implements SetPwdContract.Model {

    @Inject
    public SetPwdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The Retrofit observable is wrapped by Observable.just and handed to the cache only inside
     * flatMap. So no request is made when this method returns; the observable becomes the cache
     * service's loader once the result is subscribed to.
     */
    @Override
    public Observable<UserStatusBean> register(Map<String, String> map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .register(map))
                .flatMap(observable -> mRepositoryManager.obtainCacheService(CommonCache.class)
                        .register(observable)
                        .map(listReply -> listReply.getData()));
    }
}
