/*
 * Declares the SMS-code flow: the Model sends a code request and checks a submitted code, each
 * built from a string parameter map. The View gets the raw BaseResponse on sending, and a
 * VerfyCodeBean or the Throwable when checking.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.VerfyCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 获取验证码View/Model
 */
public interface SmsCodeContract {

    interface View extends IView {

        void obtainSmsCodeSuccess(BaseResponse response);

        void checkSmsCodeSuccess(VerfyCodeBean verfyCodeBean);

        void checkSmsCodeFailed(Throwable throwable);
    }

    interface Model extends IModel {

        Observable<BaseResponse> obtainSmsCode(Map<String, String> params);

        Observable<VerfyCodeBean> checkSmsCode(Map<String, String> params);

    }
}
