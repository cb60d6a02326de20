/*
 * Submits an after-sales request by forwarding the whole AfterServiceEntity to MallApiService and
 * returning its BaseResponse<Boolean> Observable.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.AfterServiceContract;
import com.altevel.mall.mvp.model.entity.AfterServiceEntity;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

/**
 * 售后申请
 */
public class AfterServiceModel extends BaseModel implements AfterServiceContract.Model {

    public AfterServiceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Boolean>> requestAfterService(AfterServiceEntity serviceEntity) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .commitAfterService(serviceEntity);
    }
}
