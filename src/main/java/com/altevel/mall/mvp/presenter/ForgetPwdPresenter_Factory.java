/*
 * Builds ForgetPwdPresenter instances for dagger. get() calls the no-argument constructor and then
 * fills mErrorHandler through ForgetPwdPresenter_MembersInjector, so each call returns a new
 * presenter whose handler is fetched from the provider at that moment.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ForgetPwdPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public ForgetPwdPresenter get() {
    ForgetPwdPresenter instance = new ForgetPwdPresenter();
    ForgetPwdPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static ForgetPwdPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ForgetPwdPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Returns a presenter whose mErrorHandler is still null, so members must be injected before it
   * handles any request.
   */
  public static ForgetPwdPresenter newForgetPwdPresenter() {
    return new ForgetPwdPresenter();
  }
}
