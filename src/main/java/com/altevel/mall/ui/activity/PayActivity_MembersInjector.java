/*
 * Dagger members injector for PayActivity: it takes the model and presenter from their providers
 * and hands each to the base activity's static injection helpers.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.PayModel;
import com.altevel.mall.mvp.presenter.PayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<PayModel> modelProvider;

  private final Provider<PayPresenter> presenterProvider;

  public PayActivity_MembersInjector(
      Provider<PayModel> modelProvider, Provider<PayPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayActivity> create(
      Provider<PayModel> modelProvider, Provider<PayPresenter> presenterProvider) {
    return new PayActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    // Each call asks each provider once; the model is injected before the presenter.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
