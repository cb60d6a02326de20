/*
 * Injects an OrderDetailActivity's model and presenter by taking a value from each provider and
 * passing it to BaseActivity_MembersInjector's static setters.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.OrderDetailModel;
import com.altevel.mall.mvp.presenter.OrderDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {
  private final Provider<OrderDetailModel> modelProvider;

  private final Provider<OrderDetailPresenter> presenterProvider;

  public OrderDetailActivity_MembersInjector(Provider<OrderDetailModel> modelProvider,
      Provider<OrderDetailPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(
      Provider<OrderDetailModel> modelProvider,
      Provider<OrderDetailPresenter> presenterProvider) {
    return new OrderDetailActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    // The model is set before the presenter, and both providers are read again at each
    // injectMembers call.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
