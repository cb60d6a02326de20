/*
 * Two uncached MallApiService calls for this login flow: loadQrInfo fetches a QrTicketBean for a
 * request map, and loadWxLoginStatus fetches a UserStatusBean for another map. The class keeps no
 * state, so the caller alone decides what each map holds and in what order the calls are made.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.WxLoginContract;
import com.altevel.mall.mvp.model.entity.QrTicketBean;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class WxLoginModel extends BaseModel implements WxLoginContract.Model {

    @Inject
    public WxLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<QrTicketBean> loadQrInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class).loadQrInfo(map);
    }

    @Override
    public Observable<UserStatusBean> loadWxLoginStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class).loadWxLoginStatus(map);
    }
}
