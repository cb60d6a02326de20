/*
 * Passes the phone-login map straight to MallApiService.phoneLogin and returns its observable.
 * Nothing is cached or transformed here, so the map's keys must already be what the service
 * expects.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.PhoneLoginContract;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class PhoneLoginModel extends BaseModel implements PhoneLoginContract.Model {
    @Inject
    public PhoneLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * No request is sent until the caller subscribes.
     */
    @Override
    public Observable<UserStatusBean> phoneLogin(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class).phoneLogin(map);
    }
}
