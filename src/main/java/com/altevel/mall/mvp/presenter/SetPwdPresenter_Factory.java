/*
 * Builds SetPwdPresenter instances for injection. get() constructs one and sets mErrorHandler from
 * the provider, drawing a fresh value on each call. create wraps a provider. newSetPwdPresenter
 * skips injection, leaving mErrorHandler unset until members injection runs, and register needs
 * it.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SetPwdPresenter_Factory implements Factory<SetPwdPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SetPwdPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public SetPwdPresenter get() {
    SetPwdPresenter instance = new SetPwdPresenter();
    SetPwdPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static SetPwdPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SetPwdPresenter_Factory(mErrorHandlerProvider);
  }

  public static SetPwdPresenter newSetPwdPresenter() {
    return new SetPwdPresenter();
  }
}
