/*
 * Pairs a Model whose register call takes a string-keyed parameter map and emits a UserStatusBean
 * with a View callback that receives that bean.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.UserStatusBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 设置密码的View Model
 */
public interface SetPwdContract {

    interface View extends IView {

        void registerSuccess(UserStatusBean statusBean);

    }

    interface Model extends IModel {

        Observable<UserStatusBean> register(Map<String, String> params);
    }
}
