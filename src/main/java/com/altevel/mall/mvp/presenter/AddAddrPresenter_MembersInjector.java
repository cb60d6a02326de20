/*
 * Sets the RxErrorHandler field on an existing AddAddrPresenter. This is done either through
 * injectMembers with the held provider or through the static injectMErrorHandler, which the
 * factory also calls.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddAddrPresenter_MembersInjector implements MembersInjector<AddAddrPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public AddAddrPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<AddAddrPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new AddAddrPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(AddAddrPresenter instance) {
    // Draws a handler from the provider on each call, so whether presenters share one depends on
    // that provider's scoping.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(AddAddrPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
