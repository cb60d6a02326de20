/*
 * Supplies OrderListPresenter instances for dependency injection. Each get() call builds a new
 * presenter, then sets its error handler from the provider before returning it, so the presenter's
 * requests always have a handler to report failures to.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderListPresenter_Factory implements Factory<OrderListPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public OrderListPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public OrderListPresenter get() {
    OrderListPresenter instance = newOrderListPresenter();
    // Runs after the constructor because the handler is a field, not a constructor argument.
    OrderListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static OrderListPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new OrderListPresenter_Factory(mErrorHandlerProvider);
  }

  public static OrderListPresenter newOrderListPresenter() {
    return new OrderListPresenter();
  }
}
