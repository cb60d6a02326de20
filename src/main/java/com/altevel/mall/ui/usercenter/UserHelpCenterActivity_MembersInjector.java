/*
 * Supplies the help center activity with its model and presenter. Each injectMembers call takes
 * one object from each provider and stores it through BaseActivity's injection helpers, model
 * first and presenter second.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.HelpCenterModel;
import com.altevel.mall.mvp.presenter.HelpCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserHelpCenterActivity_MembersInjector
    implements MembersInjector<UserHelpCenterActivity> {
  private final Provider<HelpCenterModel> modelProvider;

  private final Provider<HelpCenterPresenter> presenterProvider;

  public UserHelpCenterActivity_MembersInjector(
      Provider<HelpCenterModel> modelProvider, Provider<HelpCenterPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<UserHelpCenterActivity> create(
      Provider<HelpCenterModel> modelProvider, Provider<HelpCenterPresenter> presenterProvider) {
    return new UserHelpCenterActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserHelpCenterActivity instance) {
    // Whether a call gets a new or a shared instance depends on the provider's scope, not on this
    // class.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
