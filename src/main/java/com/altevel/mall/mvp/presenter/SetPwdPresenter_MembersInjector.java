/*
 * Injects mErrorHandler into an existing SetPwdPresenter. injectMembers reads one value from the
 * provider and passes it to the static injectMErrorHandler, which the factory also calls directly.
 * The plain field assignment works because the field is package-private and both classes share
 * this package.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SetPwdPresenter_MembersInjector implements MembersInjector<SetPwdPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SetPwdPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<SetPwdPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SetPwdPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(SetPwdPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(SetPwdPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
