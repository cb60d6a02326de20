/*
 * Supplies the payment screen's model. Both methods hand back Retrofit observables from
 * MallApiService without caching, so each subscription makes its own request and nothing is kept
 * between calls.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.common.utils.Utils;
import com.altevel.mall.mvp.contract.PayContract;
import com.altevel.mall.mvp.model.entity.PayQRCodeEntity;
import com.altevel.mall.mvp.model.entity.PayScanEntity;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;

import io.reactivex.Observable;

import javax.inject.Inject;

public class PayModel extends BaseModel implements PayContract.Model {

    @Inject
    PayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The user id is read from AccountActionManager with the application context each time this is
     * called. It is sent with orderSn and the fixed third argument 1.
     */
    @Override
    public Observable<PayQRCodeEntity> payQRCode(String orderSn) {
        return mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .payQRCode(
                        AccountActionManager.getUserId(Utils.getApp()),
                        orderSn,
                        1
                );
    }

    @Override
    public Observable<PayScanEntity> payScan(String orderSn) {
        return mRepositoryManager
                .obtainRetrofitService(MallApiService.class)
                .getPayScan(orderSn);
    }
}
