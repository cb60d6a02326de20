/*
 * Builds SpecialPresenter instances for injection. get() constructs one and sets mErrorHandler
 * from the provider, drawing a fresh value on each call. create wraps a provider.
 * newSpecialPresenter leaves mErrorHandler unset, so members injection must follow before
 * loadSpecialData runs.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpecialPresenter_Factory implements Factory<SpecialPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public SpecialPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public SpecialPresenter get() {
    SpecialPresenter instance = new SpecialPresenter();
    SpecialPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static SpecialPresenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new SpecialPresenter_Factory(mErrorHandlerProvider);
  }

  public static SpecialPresenter newSpecialPresenter() {
    return new SpecialPresenter();
  }
}
