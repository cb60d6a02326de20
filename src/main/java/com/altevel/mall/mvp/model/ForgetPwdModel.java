/*
 * Forgot-password Model with one call: it forwards the string parameter map to
 * MallApiService.obtainSmsCode and returns that BaseResponse Observable.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.ForgetPwdContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 忘记密码Model实现类
 */
public class ForgetPwdModel extends BaseModel implements ForgetPwdContract.Model {

    @Inject
    public ForgetPwdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse> getSmsCode(Map<String, String> params) {
        // The map reaches the service unchanged, so the presenter must build every request field
        // itself.
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .obtainSmsCode(params);
    }

}
