/*
 * Injects the RxErrorHandler dependency into a PayPresenter that already exists. injectMembers
 * takes one handler from the stored Provider and passes it to the static injectMErrorHandler,
 * which writes the presenter's package-visible field.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayPresenter_MembersInjector implements MembersInjector<PayPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public PayPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<PayPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new PayPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PayPresenter instance) {
    // The provider is asked again on every injection, so the handler received is whatever instance
    // the provider's scope hands out.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(PayPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
