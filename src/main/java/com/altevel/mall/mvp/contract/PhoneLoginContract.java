/*
 * The Model logs in with request parameters passed as a string map and emits a UserStatusBean, the
 * same type the View receives in phoneLoginSuccess.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.UserStatusBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PhoneLoginContract {

    interface Model extends IModel {
        Observable<UserStatusBean> phoneLogin(Map<String, String> params);
    }

    interface View extends IView {
        void phoneLoginSuccess(UserStatusBean userStatusBean);
    }
}
