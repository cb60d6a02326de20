/*
 * Builds AddAddrPresenter instances. get() constructs a new presenter on each call and fills its
 * error handler field from the provider, so each result arrives fully injected.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddAddrPresenter_Factory implements Factory<AddAddrPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public AddAddrPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public AddAddrPresenter get() {
    AddAddrPresenter instance = new AddAddrPresenter();
    AddAddrPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static AddAddrPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new AddAddrPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Skips field injection, so the returned presenter's mErrorHandler stays null until
   * injectMErrorHandler assigns it.
   */
  public static AddAddrPresenter newAddAddrPresenter() {
    return new AddAddrPresenter();
  }
}
