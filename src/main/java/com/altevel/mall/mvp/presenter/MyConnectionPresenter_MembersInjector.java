/*
 * Writes a Provider's RxErrorHandler into the package-visible mErrorHandler field of
 * MyConnectionPresenter. It does this through injectMembers for an existing instance, or through
 * the static injectMErrorHandler that the factory calls.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyConnectionPresenter_MembersInjector implements MembersInjector<MyConnectionPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public MyConnectionPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<MyConnectionPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new MyConnectionPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(MyConnectionPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(MyConnectionPresenter instance, 
      RxErrorHandler mErrorHandler) {
    // Direct assignment only works while the field is non-private and this class shares its
    // package.
    instance.mErrorHandler = mErrorHandler;
  }
}
