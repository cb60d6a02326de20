/*
 * Supplies a UserAddrAddActivity with its model and presenter: injectMembers takes a value from
 * each of the two providers and passes it to BaseActivity_MembersInjector, the model first and
 * then the presenter.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.AddAddrModel;
import com.altevel.mall.mvp.presenter.AddAddrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAddrAddActivity_MembersInjector implements MembersInjector<UserAddrAddActivity> {
  private final Provider<AddAddrModel> modelProvider;

  private final Provider<AddAddrPresenter> presenterProvider;

  public UserAddrAddActivity_MembersInjector(Provider<AddAddrModel> modelProvider,
      Provider<AddAddrPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory that is equivalent to the constructor; the providers are stored and only read
   * when injectMembers runs.
   */
  public static MembersInjector<UserAddrAddActivity> create(
      Provider<AddAddrModel> modelProvider, Provider<AddAddrPresenter> presenterProvider) {
    return new UserAddrAddActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserAddrAddActivity instance) {
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
