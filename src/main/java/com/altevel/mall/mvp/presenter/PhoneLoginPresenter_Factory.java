/*
 * Builds a PhoneLoginPresenter for Dagger in two steps. get creates it with the no-argument
 * constructor and then fills its error handler through PhoneLoginPresenter_MembersInjector,
 * because the handler is a field rather than a constructor parameter.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhoneLoginPresenter_Factory implements Factory<PhoneLoginPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public PhoneLoginPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public PhoneLoginPresenter get() {
    PhoneLoginPresenter instance = newPhoneLoginPresenter();
    // The provider is called once per get, so each presenter receives whatever instance the
    // provider's scope returns.
    PhoneLoginPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static PhoneLoginPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new PhoneLoginPresenter_Factory(mErrorHandlerProvider);
  }

  public static PhoneLoginPresenter newPhoneLoginPresenter() {
    return new PhoneLoginPresenter();
  }
}
