/*
 * The Model requests an SMS code with request parameters given as a string-to-string map. The View
 * receives the resulting BaseResponse in getSmsCodeSuccess.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface ForgetPwdContract {
    interface Model extends IModel {
        Observable<BaseResponse> getSmsCode(Map<String, String> params);
    }

    interface View extends IView {
        void getSmsCodeSuccess(BaseResponse response);
    }
}
