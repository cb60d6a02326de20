/*
 * Sets the error-handler field on an OrderDetailFromListPresenter that already exists.
 * injectMembers pulls a handler from the stored provider, while the static injectMErrorHandler
 * takes a handler the caller already has, which is how the factory uses it.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderDetailFromListPresenter_MembersInjector implements MembersInjector<OrderDetailFromListPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public OrderDetailFromListPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<OrderDetailFromListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new OrderDetailFromListPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(OrderDetailFromListPresenter instance) {
    // Each call asks the provider again, so the handler is whatever the provider returns at that
    // moment.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      OrderDetailFromListPresenter instance, RxErrorHandler mErrorHandler) {
    // Writes the package-private field directly, which works only because this class sits in the
    // presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
