/*
 * Gives a ForgetPwdActivity its model and presenter. It takes one value from each of two Dagger
 * providers and stores them through the base activity's injector helpers.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.ForgetPwdModel;
import com.altevel.mall.mvp.presenter.ForgetPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final Provider<ForgetPwdModel> modelProvider;

  private final Provider<ForgetPwdPresenter> presenterProvider;

  public ForgetPwdActivity_MembersInjector(
      Provider<ForgetPwdModel> modelProvider, Provider<ForgetPwdPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ForgetPwdActivity> create(
      Provider<ForgetPwdModel> modelProvider, Provider<ForgetPwdPresenter> presenterProvider) {
    return new ForgetPwdActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    // The model is set before the presenter. Each injectMembers call asks each provider once, so
    // the providers' scoping decides whether instances are shared.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
