/*
 * Dagger factory for MyConnectionPresenter: get() creates the presenter and sets its mErrorHandler
 * through MyConnectionPresenter_MembersInjector, asking the provider once per call.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyConnectionPresenter_Factory implements Factory<MyConnectionPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public MyConnectionPresenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public MyConnectionPresenter get() {
    MyConnectionPresenter instance = new MyConnectionPresenter();
    MyConnectionPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static MyConnectionPresenter_Factory create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new MyConnectionPresenter_Factory(mErrorHandlerProvider);
  }

  /**
   * The presenter returned here has no error handler yet, so it must be injected before
   * loadMyConnectionResult1 or deleteCollect subscribes.
   */
  public static MyConnectionPresenter newMyConnectionPresenter() {
    return new MyConnectionPresenter();
  }
}
