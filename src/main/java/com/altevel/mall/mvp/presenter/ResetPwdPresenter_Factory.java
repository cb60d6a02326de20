/*
 * Builds a ResetPwdPresenter for Dagger. get calls the no-argument constructor and then sets the
 * error handler through ResetPwdPresenter_MembersInjector, because that dependency is a field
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
public final class ResetPwdPresenter_Factory implements Factory<ResetPwdPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ResetPwdPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public ResetPwdPresenter get() {
    ResetPwdPresenter instance = newResetPwdPresenter();
    // The provider is called on each get, so the handler instance depends on the provider's scope.
    ResetPwdPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static ResetPwdPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ResetPwdPresenter_Factory(mErrorHandlerProvider);
  }

  public static ResetPwdPresenter newResetPwdPresenter() {
    return new ResetPwdPresenter();
  }
}
