/*
 * Fills a UserCollectionActivity's model and presenter from two Dagger providers by passing each
 * instance to the BaseActivity injector helpers.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.MyConnectionModel;
import com.altevel.mall.mvp.presenter.MyConnectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCollectionActivity_MembersInjector
    implements MembersInjector<UserCollectionActivity> {
  private final Provider<MyConnectionModel> modelProvider;

  private final Provider<MyConnectionPresenter> presenterProvider;

  public UserCollectionActivity_MembersInjector(
      Provider<MyConnectionModel> modelProvider,
      Provider<MyConnectionPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<UserCollectionActivity> create(
      Provider<MyConnectionModel> modelProvider,
      Provider<MyConnectionPresenter> presenterProvider) {
    return new UserCollectionActivity_MembersInjector(modelProvider, presenterProvider);
  }

  /**
   * Asks each provider for an instance on every call, so whether instances are shared depends on
   * the providers' scopes.
   */
  @Override
  public void injectMembers(UserCollectionActivity instance) {
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
