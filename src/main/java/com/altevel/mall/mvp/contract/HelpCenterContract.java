/*
 * Declares the help center contract. The Model emits the center listing as a HelpCenterBean, and
 * one entry's details as a HelpCenterDetailsBean for an int help id. The View has a success
 * callback for each.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;
import com.altevel.mall.mvp.model.entity.HelpCenterDetailsBean;

import io.reactivex.Observable;

public interface HelpCenterContract {
    interface View extends IView {

        void onLoadCenterSuccess(HelpCenterBean helpCenterBean);

        void onLoadCenterDetailsSuccess(HelpCenterDetailsBean helpCenterDetailsBean);
    }

    interface Model extends IModel {

        Observable<HelpCenterBean> getHelpCenter();

        Observable<HelpCenterDetailsBean> getHelpCenterDetails(int helpId);
    }
}
