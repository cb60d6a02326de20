/*
 * Injects UserAddrActivity with an AddrsModel and an AddrsPresenter through Dagger's
 * MembersInjector contract. Both values come from providers supplied at construction. They are
 * stored into the activity by BaseActivity's injector helpers.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.AddrsModel;
import com.altevel.mall.mvp.presenter.AddrsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAddrActivity_MembersInjector implements MembersInjector<UserAddrActivity> {
  private final Provider<AddrsModel> modelProvider;

  private final Provider<AddrsPresenter> presenterProvider;

  public UserAddrActivity_MembersInjector(Provider<AddrsModel> modelProvider,
                                          Provider<AddrsPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that the injection component uses instead of calling the constructor.
   */
  public static MembersInjector<UserAddrActivity> create(Provider<AddrsModel> modelProvider,
                                                         Provider<AddrsPresenter> presenterProvider) {
    return new UserAddrActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserAddrActivity instance) {
    // Each injection calls get() on both providers, so the providers' scoping decides whether
    // instances are shared. The model is set before the presenter.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
