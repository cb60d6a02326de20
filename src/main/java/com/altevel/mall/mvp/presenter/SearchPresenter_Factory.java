/*
 * Builds SearchPresenter instances for injection. get() calls the constructor and then sets
 * mErrorHandler, drawing a fresh value from the provider on each call. create only wraps a
 * provider. newSearchPresenter returns a presenter whose mErrorHandler is unset, so members
 * injection must follow before any load method is called.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SearchPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public SearchPresenter get() {
    SearchPresenter instance = new SearchPresenter();
    SearchPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static SearchPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SearchPresenter_Factory(mErrorHandlerProvider);
  }

  public static SearchPresenter newSearchPresenter() {
    return new SearchPresenter();
  }
}
