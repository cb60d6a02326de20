/*
 * Builds AddrsPresenter instances. get() creates a new presenter on each call and assigns its
 * RxErrorHandler from the provider through the members injector.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddrsPresenter_Factory implements Factory<AddrsPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public AddrsPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public AddrsPresenter get() {
    AddrsPresenter instance = new AddrsPresenter();
    AddrsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static AddrsPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new AddrsPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Skips field injection, so the returned presenter's mErrorHandler is null until
   * injectMErrorHandler is called.
   */
  public static AddrsPresenter newAddrsPresenter() {
    return new AddrsPresenter();
  }
}
