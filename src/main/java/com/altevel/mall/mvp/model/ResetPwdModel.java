/*
 * Sends a password reset to MallApiService.updatePwd and returns the response without caching.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.ResetPwdContract;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.mvp.model.service.MallApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ResetPwdModel extends BaseModel implements ResetPwdContract.Model {

    @Inject
    public ResetPwdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * The arguments are forwarded in the same order: phone, pwd, code, mac. Reordering the
     * parameters here would send values in the wrong positions. The result keeps the BaseResponse
     * wrapper around UserBean.
     */
    @Override
    public Observable<BaseResponse<UserBean>> resetPwd(String phone,  String pwd, String code ,String mac) {
        return mRepositoryManager.obtainRetrofitService(MallApiService.class)
                .updatePwd(phone,pwd,code,mac);
    }
}
