/*
 * Creates GoodsInfoPresenter instances. get() runs the no-argument constructor and then sets
 * mErrorHandler through GoodsInfoPresenter_MembersInjector, so each call gives a fresh presenter
 * with a handler fetched from the provider at that time.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsInfoPresenter_Factory implements Factory<GoodsInfoPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsInfoPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public GoodsInfoPresenter get() {
    GoodsInfoPresenter instance = new GoodsInfoPresenter();
    GoodsInfoPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static GoodsInfoPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsInfoPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * The returned presenter has no error handler yet, so members must be injected before it makes
   * any request.
   */
  public static GoodsInfoPresenter newGoodsInfoPresenter() {
    return new GoodsInfoPresenter();
  }
}
