/*
 * The Model resets the password from a phone number, validation code, password and its
 * confirmation. It emits a BaseResponse wrapping a UserBean, which the View receives in
 * resetPwdSuccess.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.UserBean;

import io.reactivex.Observable;

public interface ResetPwdContract {
    interface View extends IView {
        void resetPwdSuccess(BaseResponse<UserBean> userBeanBaseResponse);

    }

    interface Model extends IModel {
        Observable<BaseResponse<UserBean>> resetPwd(String phoneNo, String validateCode, String password, String confirmPwd);
    }
}
