/*
 * Injects mErrorHandler into an existing SpecialPresenter. injectMembers takes one value from the
 * provider and passes it to the static injectMErrorHandler, which the factory also calls directly.
 * The assignment works because the field is package-private and both classes sit in this package.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpecialPresenter_MembersInjector implements MembersInjector<SpecialPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SpecialPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<SpecialPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SpecialPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(SpecialPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(SpecialPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
