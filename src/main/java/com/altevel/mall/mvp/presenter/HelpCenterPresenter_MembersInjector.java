/*
 * Sets HelpCenterPresenter's error handler after construction: Dagger calls injectMembers with a
 * built presenter, and the handler taken from the provider is written straight into the
 * presenter's mErrorHandler field.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HelpCenterPresenter_MembersInjector implements MembersInjector<HelpCenterPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public HelpCenterPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<HelpCenterPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new HelpCenterPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(HelpCenterPresenter instance) {
    // Calls get() on every injection, so whether presenters share one handler depends on how the
    // provider is scoped.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(HelpCenterPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
