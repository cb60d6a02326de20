/*
 * Dagger factory that builds GoodsTypePresenter with its no-argument constructor and then fills
 * mErrorHandler through GoodsTypePresenter_MembersInjector.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsTypePresenter_Factory implements Factory<GoodsTypePresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsTypePresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public GoodsTypePresenter get() {
    GoodsTypePresenter instance = new GoodsTypePresenter();
    // Each get() call makes a new presenter and asks the provider again for the handler.
    GoodsTypePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static GoodsTypePresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsTypePresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Returns a presenter whose mErrorHandler is still unset, so it must be injected before any load
   * method subscribes.
   */
  public static GoodsTypePresenter newGoodsTypePresenter() {
    return new GoodsTypePresenter();
  }
}
