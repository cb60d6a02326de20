/*
 * Dagger members injector that fills in ResetPwdActivity's model and presenter. It holds one
 * provider for each. injectMembers asks both providers for an instance and hands them to
 * BaseActivity_MembersInjector, which sets the corresponding fields.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.ResetPwdModel;
import com.altevel.mall.mvp.presenter.ResetPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPwdActivity_MembersInjector
    implements MembersInjector<ResetPwdActivity> {
  private final Provider<ResetPwdModel> modelProvider;

  private final Provider<ResetPwdPresenter> presenterProvider;

  public ResetPwdActivity_MembersInjector(
      Provider<ResetPwdModel> modelProvider, Provider<ResetPwdPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<ResetPwdActivity> create(
      Provider<ResetPwdModel> modelProvider, Provider<ResetPwdPresenter> presenterProvider) {
    return new ResetPwdActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPwdActivity instance) {
    // The model is set before the presenter; each field gets whatever its provider returns at that
    // moment.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
