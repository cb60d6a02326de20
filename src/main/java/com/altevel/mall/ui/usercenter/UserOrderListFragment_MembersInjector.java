/*
 * Supplies each order list fragment with its model and presenter. Each injectMembers call takes
 * one object from each provider and stores it through BaseFragment's injection helpers, model
 * first and presenter second.
 */
package com.altevel.mall.ui.usercenter;

import com.altevel.common.arch.BaseFragment_MembersInjector;
import com.altevel.mall.mvp.model.OrderListModel;
import com.altevel.mall.mvp.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserOrderListFragment_MembersInjector implements MembersInjector<UserOrderListFragment> {
  private final Provider<OrderListModel> modelProvider;

  private final Provider<OrderListPresenter> presenterProvider;

  public UserOrderListFragment_MembersInjector(Provider<OrderListModel> modelProvider,
      Provider<OrderListPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<UserOrderListFragment> create(
      Provider<OrderListModel> modelProvider, Provider<OrderListPresenter> presenterProvider) {
    return new UserOrderListFragment_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserOrderListFragment instance) {
    // Whether each fragment gets its own model and presenter depends on the providers' scope.
    BaseFragment_MembersInjector.injectModel(instance, modelProvider.get());
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
