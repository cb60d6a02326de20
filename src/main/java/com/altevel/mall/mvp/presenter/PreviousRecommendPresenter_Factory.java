/*
 * Builds a PreviousRecommendPresenter for Dagger. get constructs it with the no-argument
 * constructor and then fills its error-handler field through
 * PreviousRecommendPresenter_MembersInjector. The handler arrives by field rather than by
 * constructor, so construction and injection are separate steps.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreviousRecommendPresenter_Factory implements Factory<PreviousRecommendPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public PreviousRecommendPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public PreviousRecommendPresenter get() {
    PreviousRecommendPresenter instance = newPreviousRecommendPresenter();
    // The provider is called once per get, so each presenter receives whatever instance the
    // provider's scope returns.
    PreviousRecommendPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static PreviousRecommendPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new PreviousRecommendPresenter_Factory(mErrorHandlerProvider);
  }

  public static PreviousRecommendPresenter newPreviousRecommendPresenter() {
    return new PreviousRecommendPresenter();
  }
}
