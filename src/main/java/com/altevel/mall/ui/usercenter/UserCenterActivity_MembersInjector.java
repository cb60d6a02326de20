/*
 * Supplies a UserCenterActivity with its model and presenter: each injectMembers call takes one
 * value from each provider and passes it to BaseActivity_MembersInjector, the model first and then
 * the presenter.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.UserCenterModel;
import com.altevel.mall.mvp.presenter.UserCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterActivity_MembersInjector implements MembersInjector<UserCenterActivity> {
  private final Provider<UserCenterModel> modelProvider;

  private final Provider<UserCenterPresenter> presenterProvider;

  public UserCenterActivity_MembersInjector(Provider<UserCenterModel> modelProvider,
      Provider<UserCenterPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory equivalent to the constructor; the providers are not read until injectMembers
   * runs.
   */
  public static MembersInjector<UserCenterActivity> create(
      Provider<UserCenterModel> modelProvider, Provider<UserCenterPresenter> presenterProvider) {
    return new UserCenterActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserCenterActivity instance) {
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
