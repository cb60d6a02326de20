/*
 * Sets mErrorHandler on a GoodsInfoPresenter that already exists. injectMembers fetches a handler
 * from the provider on each call and delegates to the static injectMErrorHandler, which
 * GoodsInfoPresenter_Factory also calls right after construction.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoodsInfoPresenter_MembersInjector
    implements MembersInjector<GoodsInfoPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public GoodsInfoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<GoodsInfoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new GoodsInfoPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(GoodsInfoPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(
      GoodsInfoPresenter instance, RxErrorHandler mErrorHandler) {
    // Assigns the field directly, so mErrorHandler must stay non-private and this class must stay
    // in the presenter's package.
    instance.mErrorHandler = mErrorHandler;
  }
}
