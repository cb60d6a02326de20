/*
 * Builds OrderDetailFromListPresenter instances for dependency injection. Each get() call makes a
 * fresh presenter with the no-argument constructor and then sets its error handler from the
 * provider, so the field is filled before the presenter is handed out.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OrderDetailFromListPresenter_Factory implements Factory<OrderDetailFromListPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public OrderDetailFromListPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public OrderDetailFromListPresenter get() {
    OrderDetailFromListPresenter instance = newOrderDetailFromListPresenter();
    // Field injection has to follow construction. Asking the provider on every call leaves it to
    // decide whether presenters share one handler.
    OrderDetailFromListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static OrderDetailFromListPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new OrderDetailFromListPresenter_Factory(mErrorHandlerProvider);
  }

  public static OrderDetailFromListPresenter newOrderDetailFromListPresenter() {
    return new OrderDetailFromListPresenter();
  }
}
