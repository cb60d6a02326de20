/*
 * Injects mErrorHandler into an existing SmsCodePresenter. injectMembers reads one value from the
 * provider and hands it to the static injectMErrorHandler, which the factory also calls after
 * constructing a presenter. The direct assignment relies on the field being package-private within
 * this package.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SmsCodePresenter_MembersInjector implements MembersInjector<SmsCodePresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SmsCodePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<SmsCodePresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SmsCodePresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(SmsCodePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(SmsCodePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
