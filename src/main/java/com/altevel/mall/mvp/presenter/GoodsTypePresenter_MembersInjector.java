/*
 * Sets the package-visible mErrorHandler field of a GoodsTypePresenter from a Provider. It does
 * this on an existing instance through injectMembers, or through the static injectMErrorHandler
 * that the factory also calls.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsTypePresenter_MembersInjector implements MembersInjector<GoodsTypePresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsTypePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<GoodsTypePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsTypePresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(GoodsTypePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(GoodsTypePresenter instance, 
      RxErrorHandler mErrorHandler) {
    // Assigning the field directly requires it to stay non-private and in this package.
    instance.mErrorHandler = mErrorHandler;
  }
}
