/*
 * Loads contact-us info through RxCache: the Retrofit Observable is wrapped with Observable.just,
 * flatMapped into CommonCache, which chooses between its stored reply and the network, and the
 * reply is unwrapped with getData.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.ContactUsContract;
import com.altevel.mall.mvp.model.entity.ContactUsBean;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.net.cache.CommonCache;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ContactUsModel extends BaseModel implements ContactUsContract.Model {

    @Inject
    public ContactUsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ContactUsBean> loadContactUsResult() {
        // No DynamicKey or eviction flag is passed, so this method cannot force the cached entry
        // to refresh.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .loadContactUsResult())
                .flatMap(listObservable ->
                        mRepositoryManager.obtainCacheService(CommonCache.class)
                                .loadContactUsResult(listObservable)
                                .map(ContactUsBeanReply -> ContactUsBeanReply.getData()));
    }
}
