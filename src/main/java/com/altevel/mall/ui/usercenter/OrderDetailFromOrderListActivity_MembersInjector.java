/*
 * Supplies the order-detail activity with its model and presenter through Dagger. create wraps the
 * two providers. Each injectMembers call asks each provider once and hands the results to
 * BaseActivity_MembersInjector, model first, then presenter.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.OrderDetailFromListModel;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailFromOrderListActivity_MembersInjector
    implements MembersInjector<OrderDetailFromOrderListActivity> {
  /**
   * Stored as given and only called inside injectMembers, so nothing is obtained while the
   * injector is being built.
   */
  private final Provider<OrderDetailFromListModel> modelProvider;

  private final Provider<OrderDetailFromListPresenter> presenterProvider;

  public OrderDetailFromOrderListActivity_MembersInjector(
      Provider<OrderDetailFromListModel> modelProvider,
      Provider<OrderDetailFromListPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor. Callers that only know the
   * MembersInjector interface use this instead of naming the class.
   */
  public static MembersInjector<OrderDetailFromOrderListActivity> create(
      Provider<OrderDetailFromListModel> modelProvider,
      Provider<OrderDetailFromListPresenter> presenterProvider) {
    return new OrderDetailFromOrderListActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailFromOrderListActivity instance) {
    // The providers are asked here, at injection time, once per call.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
