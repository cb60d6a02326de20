/*
 * Fills the error-handler field of an existing ResetPwdPresenter. injectMembers takes a handler
 * from the stored provider and passes it to the static injectMErrorHandler, which
 * ResetPwdPresenter_Factory also calls directly after construction.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPwdPresenter_MembersInjector implements MembersInjector<ResetPwdPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ResetPwdPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ResetPwdPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ResetPwdPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ResetPwdPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(ResetPwdPresenter instance, RxErrorHandler mErrorHandler) {
    // This is a direct write to the package-visible field, so this class must stay in the
    // presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
