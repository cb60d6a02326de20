/*
 * The Model asks for an SMS code using a string map of request parameters and emits a
 * BaseResponse, which the View receives in obtainSmsCodeSuccess.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface RegisterContract {

    interface Model extends IModel {
        Observable<BaseResponse> obtainSmsCode(Map<String, String> params);
    }

    interface View extends IView {
        void obtainSmsCodeSuccess(BaseResponse baseResponse);
    }
}
