/*
 * Fills in a WxLoginActivity's model and presenter, taking an instance from each provider on every
 * injectMembers call and storing it through the base activity's injector.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.WxLoginModel;
import com.altevel.mall.mvp.presenter.WxLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxLoginActivity_MembersInjector implements MembersInjector<WxLoginActivity> {
  private final Provider<WxLoginModel> modelProvider;

  private final Provider<WxLoginPresenter> presenterProvider;

  public WxLoginActivity_MembersInjector(
      Provider<WxLoginModel> modelProvider, Provider<WxLoginPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<WxLoginActivity> create(
      Provider<WxLoginModel> modelProvider, Provider<WxLoginPresenter> presenterProvider) {
    return new WxLoginActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WxLoginActivity instance) {
    // The model is handed over before the presenter.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
