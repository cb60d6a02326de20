/*
 * Fills the error-handler field of an existing PreviousRecommendPresenter. injectMembers pulls a
 * handler from the stored provider and delegates to the static injectMErrorHandler, which the
 * matching factory also calls directly right after construction.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreviousRecommendPresenter_MembersInjector implements MembersInjector<PreviousRecommendPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public PreviousRecommendPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<PreviousRecommendPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new PreviousRecommendPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PreviousRecommendPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(PreviousRecommendPresenter instance,
      RxErrorHandler mErrorHandler) {
    // This is a plain field assignment that relies on the field being package-visible and on this
    // class sharing its package.
    instance.mErrorHandler = mErrorHandler;
  }
}
