/*
 * Declares the WeChat login flow: the Model fetches QR ticket info and queries login status, each
 * from a string parameter map. The View receives the ticket, the resulting UserStatusBean, or the
 * Throwable when ticket loading fails.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.QrTicketBean;
import com.altevel.mall.mvp.model.entity.UserStatusBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 微信登录VM
 */
public interface WxLoginContract {

    interface View extends IView {

        void loadQrInfoSuccess(QrTicketBean ticketBean);

        void loadLoginStatusSuccess(UserStatusBean statusBean);

        void loadQrInfoFailed(Throwable throwable);
    }

    interface Model extends IModel {

        Observable<QrTicketBean> loadQrInfo(Map<String, String> params);

        Observable<UserStatusBean> loadWxLoginStatus(Map<String, String> params);
    }
}
