/*
 * Fills a UserContactActivity's model and presenter from two Dagger providers through the
 * BaseActivity injector helpers.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.ContactUsModel;
import com.altevel.mall.mvp.presenter.ContactUsPersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserContactActivity_MembersInjector
    implements MembersInjector<UserContactActivity> {
  private final Provider<ContactUsModel> modelProvider;

  private final Provider<ContactUsPersenter> presenterProvider;

  public UserContactActivity_MembersInjector(
      Provider<ContactUsModel> modelProvider, Provider<ContactUsPersenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserContactActivity> create(
      Provider<ContactUsModel> modelProvider, Provider<ContactUsPersenter> presenterProvider) {
    return new UserContactActivity_MembersInjector(modelProvider, presenterProvider);
  }

  /**
   * Each provider is asked on every call, so whether instances are shared depends on their scopes.
   */
  @Override
  public void injectMembers(UserContactActivity instance) {
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
