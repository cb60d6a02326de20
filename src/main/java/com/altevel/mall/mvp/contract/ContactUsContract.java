/*
 * The Model emits a ContactUsBean from loadContactUsResult, and the View receives that same bean
 * type in loadContactUsSuccess; neither side takes any other parameter.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.ContactUsBean;

import io.reactivex.Observable;

public interface ContactUsContract {

    interface View extends IView {

        void loadContactUsSuccess(ContactUsBean contactUsBean);
    }

    interface Model extends IModel {

        Observable<ContactUsBean> loadContactUsResult();
    }
}
