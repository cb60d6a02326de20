/*
 * Puts an error handler into an existing OrderDetailPresenter. injectMembers pulls a new value
 * from the stored provider each time, while the static helper lets the factory pass a value it
 * already fetched.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderDetailPresenter_MembersInjector implements MembersInjector<OrderDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public OrderDetailPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<OrderDetailPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new OrderDetailPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(OrderDetailPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      OrderDetailPresenter instance, RxErrorHandler mErrorHandler) {
    // Assigns the field directly, so this class has to stay in the same package as
    // OrderDetailPresenter.
    instance.mErrorHandler = mErrorHandler;
  }
}
