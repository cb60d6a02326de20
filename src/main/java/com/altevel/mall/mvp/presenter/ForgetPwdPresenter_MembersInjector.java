/*
 * Sets the mErrorHandler field on a ForgetPwdPresenter that already exists. injectMembers asks the
 * provider for a handler on every call and passes it to the static injectMErrorHandler, which the
 * factory also calls directly.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ForgetPwdPresenter_MembersInjector
    implements MembersInjector<ForgetPwdPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ForgetPwdPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ForgetPwdPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ForgetPwdPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ForgetPwdPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      ForgetPwdPresenter instance, RxErrorHandler mErrorHandler) {
    // This is a plain field write, so mErrorHandler must stay non-private and this class must stay
    // in the presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
