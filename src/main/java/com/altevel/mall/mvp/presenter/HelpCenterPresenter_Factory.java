/*
 * Dagger factory for HelpCenterPresenter: get() constructs the presenter and sets mErrorHandler
 * through HelpCenterPresenter_MembersInjector, using a value taken from the provider on each call.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HelpCenterPresenter_Factory implements Factory<HelpCenterPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public HelpCenterPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public HelpCenterPresenter get() {
    HelpCenterPresenter instance = new HelpCenterPresenter();
    HelpCenterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static HelpCenterPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new HelpCenterPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Skips injection, so mErrorHandler stays null until something sets it.
   */
  public static HelpCenterPresenter newHelpCenterPresenter() {
    return new HelpCenterPresenter();
  }
}
