/*
 * Gives the registration screen its model and presenter. Each injectMembers call takes one value
 * from each stored provider and sets them through BaseActivity_MembersInjector, model before
 * presenter.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.RegisterModel;
import com.altevel.mall.mvp.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterModel> modelProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterModel> modelProvider,
      Provider<RegisterPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory equivalent to the constructor. The providers are only stored here, so nothing is built
   * until injectMembers runs.
   */
  public static MembersInjector<RegisterActivity> create(Provider<RegisterModel> modelProvider,
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Each call asks both providers again, so injecting twice passes whatever they return at that
    // time.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
