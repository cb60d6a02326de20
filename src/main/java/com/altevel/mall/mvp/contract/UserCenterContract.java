/*
 * Empty View and Model markers that only tie the user-center screen to IView and IModel.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;

/**
 * 个人中心View/Model
 */
public interface UserCenterContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
