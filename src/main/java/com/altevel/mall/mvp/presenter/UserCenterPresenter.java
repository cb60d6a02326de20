/*
 * Forwards logout from the user-center view to its model. logout calls the model directly, with no
 * Rx chain, loading dialog or view callback, so nothing is reported back to the view.
 */
package com.altevel.mall.mvp.presenter;

import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.factory.CreatePresenter;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.mall.mvp.contract.UserCenterContract;
import com.altevel.mall.mvp.model.UserCenterModel;

import javax.inject.Inject;

@ActivityScope
@CreatePresenter(UserCenterPresenter.class)
public class UserCenterPresenter extends BasePresenter<UserCenterContract.View, UserCenterModel> {

    @Inject
    UserCenterPresenter(){

    }


    public void logout() {
        getMvpModel().logout();
    }
}
