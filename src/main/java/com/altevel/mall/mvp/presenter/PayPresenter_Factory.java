/*
 * Produces PayPresenter instances. Each get() call constructs a new presenter through the
 * package-private constructor and then sets its error handler from the provider, so no scoping or
 * caching happens here.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PayPresenter_Factory implements Factory<PayPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public PayPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public PayPresenter get() {
    // This works only because the factory shares PayPresenter's package, which its constructor
    // needs.
    PayPresenter instance = newPayPresenter();
    PayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static PayPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new PayPresenter_Factory(mErrorHandlerProvider);
  }

  public static PayPresenter newPayPresenter() {
    return new PayPresenter();
  }
}
