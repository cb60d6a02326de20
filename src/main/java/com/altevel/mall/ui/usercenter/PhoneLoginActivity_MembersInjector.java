/*
 * Gives the phone login screen its model and presenter. Each injectMembers call takes one value
 * from each stored provider and sets them through BaseActivity_MembersInjector, model before
 * presenter.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.PhoneLoginModel;
import com.altevel.mall.mvp.presenter.PhoneLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLoginActivity_MembersInjector implements MembersInjector<PhoneLoginActivity> {
  private final Provider<PhoneLoginModel> modelProvider;

  private final Provider<PhoneLoginPresenter> presenterProvider;

  public PhoneLoginActivity_MembersInjector(Provider<PhoneLoginModel> modelProvider,
      Provider<PhoneLoginPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory equivalent to the constructor. The providers are stored, not called, so nothing is
   * built until injectMembers runs.
   */
  public static MembersInjector<PhoneLoginActivity> create(
      Provider<PhoneLoginModel> modelProvider,
      Provider<PhoneLoginPresenter> presenterProvider) {
    return new PhoneLoginActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PhoneLoginActivity instance) {
    // Each call asks both providers again, so repeated injection passes whatever they return at
    // that time.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
