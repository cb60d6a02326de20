/*
 * Dagger members injector for SmsCodeActivity. It keeps a model provider and a presenter provider.
 * On injectMembers it sets the model and then the presenter through BaseActivity_MembersInjector,
 * which writes the corresponding fields.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.SmsCodeModel;
import com.altevel.mall.mvp.presenter.SmsCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsCodeActivity_MembersInjector
    implements MembersInjector<SmsCodeActivity> {
  private final Provider<SmsCodeModel> modelProvider;

  private final Provider<SmsCodePresenter> presenterProvider;

  public SmsCodeActivity_MembersInjector(
      Provider<SmsCodeModel> modelProvider, Provider<SmsCodePresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SmsCodeActivity> create(
      Provider<SmsCodeModel> modelProvider, Provider<SmsCodePresenter> presenterProvider) {
    return new SmsCodeActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SmsCodeActivity instance) {
    // Each injection takes whatever the two providers return at that moment.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
