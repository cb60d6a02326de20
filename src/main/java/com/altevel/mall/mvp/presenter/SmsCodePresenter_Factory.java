/*
 * Builds SmsCodePresenter instances for injection. get() constructs one and sets mErrorHandler
 * from the provider, drawing a fresh value on each call. create wraps a provider.
 * newSmsCodePresenter leaves mErrorHandler unset, and obtainSmsCode needs it, so members injection
 * must follow.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SmsCodePresenter_Factory implements Factory<SmsCodePresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SmsCodePresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public SmsCodePresenter get() {
    SmsCodePresenter instance = new SmsCodePresenter();
    SmsCodePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static SmsCodePresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SmsCodePresenter_Factory(mErrorHandlerProvider);
  }

  public static SmsCodePresenter newSmsCodePresenter() {
    return new SmsCodePresenter();
  }
}
