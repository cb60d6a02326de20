/*
 * Produces GoodsListPresenter instances. get() calls the no-argument constructor and then injects
 * mErrorHandler through GoodsListPresenter_MembersInjector, so each call creates a separate
 * presenter, with its own paging state, and a handler taken from the provider right then.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsListPresenter_Factory implements Factory<GoodsListPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsListPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public GoodsListPresenter get() {
    GoodsListPresenter instance = new GoodsListPresenter();
    GoodsListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static GoodsListPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsListPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Returns a presenter whose error handler is not set yet, so members must be injected before any
   * list load.
   */
  public static GoodsListPresenter newGoodsListPresenter() {
    return new GoodsListPresenter();
  }
}
