/*
 * Builds a RegisterPresenter for Dagger. get calls the no-argument constructor and then sets the
 * error handler through RegisterPresenter_MembersInjector, because that dependency is a field
 * rather than a constructor argument.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public RegisterPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public RegisterPresenter get() {
    RegisterPresenter instance = newRegisterPresenter();
    // The provider is called on each get, so the handler instance depends on the provider's scope.
    RegisterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static RegisterPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new RegisterPresenter_Factory(mErrorHandlerProvider);
  }

  public static RegisterPresenter newRegisterPresenter() {
    return new RegisterPresenter();
  }
}
