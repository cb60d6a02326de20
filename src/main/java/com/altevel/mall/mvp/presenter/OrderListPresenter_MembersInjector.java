/*
 * Fills the error-handler field of an existing OrderListPresenter. The instance method draws the
 * value from its provider, while the static helper accepts one directly, which is what
 * OrderListPresenter_Factory uses.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderListPresenter_MembersInjector implements MembersInjector<OrderListPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public OrderListPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<OrderListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new OrderListPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(OrderListPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      OrderListPresenter instance, RxErrorHandler mErrorHandler) {
    // Direct field access requires this class to share the presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
