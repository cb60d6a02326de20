/*
 * Dagger members injector for SetPwdActivity. It holds a model provider and a presenter provider.
 * injectMembers takes one instance from each and passes them to BaseActivity_MembersInjector,
 * which assigns the corresponding fields.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.SetPwdModel;
import com.altevel.mall.mvp.presenter.SetPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPwdActivity_MembersInjector
    implements MembersInjector<SetPwdActivity> {
  private final Provider<SetPwdModel> modelProvider;

  private final Provider<SetPwdPresenter> presenterProvider;

  public SetPwdActivity_MembersInjector(
      Provider<SetPwdModel> modelProvider, Provider<SetPwdPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor directly.
   */
  public static MembersInjector<SetPwdActivity> create(
      Provider<SetPwdModel> modelProvider, Provider<SetPwdPresenter> presenterProvider) {
    return new SetPwdActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SetPwdActivity instance) {
    // The model is assigned before the presenter, each from whatever its provider yields.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
