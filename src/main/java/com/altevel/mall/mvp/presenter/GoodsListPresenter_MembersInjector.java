/*
 * Fills mErrorHandler on a GoodsListPresenter that already exists. injectMembers fetches a handler
 * from the provider each time and passes it to the static injectMErrorHandler, the same method
 * GoodsListPresenter_Factory uses after construction.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsListPresenter_MembersInjector
    implements MembersInjector<GoodsListPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsListPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<GoodsListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsListPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(GoodsListPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      GoodsListPresenter instance, RxErrorHandler mErrorHandler) {
    // This plain field assignment requires mErrorHandler to stay non-private and this class to
    // stay in the presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
