/*
 * Creates OrderDetailPresenter instances on request. Each get() call constructs a new presenter
 * through newOrderDetailPresenter and then fills its error-handler field with a value fetched from
 * the provider, so callers never receive an instance with that field unset.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderDetailPresenter_Factory implements Factory<OrderDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public OrderDetailPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public OrderDetailPresenter get() {
    OrderDetailPresenter instance = newOrderDetailPresenter();
    // Injection runs after the constructor, so the constructor itself cannot rely on the handler.
    OrderDetailPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static OrderDetailPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new OrderDetailPresenter_Factory(mErrorHandlerProvider);
  }

  public static OrderDetailPresenter newOrderDetailPresenter() {
    return new OrderDetailPresenter();
  }
}
