/*
 * Fills the mErrorHandler field of an existing GoodsDetailPresenter. injectMembers pulls a handler
 * from the provider each time and routes it through the static injectMErrorHandler, which
 * GoodsDetailPresenter_Factory also uses after construction.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsDetailPresenter_MembersInjector
    implements MembersInjector<GoodsDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsDetailPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<GoodsDetailPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsDetailPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(GoodsDetailPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      GoodsDetailPresenter instance, RxErrorHandler mErrorHandler) {
    // The direct field write depends on mErrorHandler being non-private and on this class sharing
    // the presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
