/*
 * Builds GoodsDetailPresenter instances. get() calls the no-argument constructor and then injects
 * mErrorHandler through GoodsDetailPresenter_MembersInjector, so every call yields a separate
 * presenter with a handler taken from the provider right then.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsDetailPresenter_Factory implements Factory<GoodsDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsDetailPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public GoodsDetailPresenter get() {
    GoodsDetailPresenter instance = new GoodsDetailPresenter();
    GoodsDetailPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static GoodsDetailPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsDetailPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Returns a presenter without its error handler, so members must be injected before
   * loadGoodsDetail is called.
   */
  public static GoodsDetailPresenter newGoodsDetailPresenter() {
    return new GoodsDetailPresenter();
  }
}
