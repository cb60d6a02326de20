/*
 * Assigns the RxErrorHandler field of an AddrsPresenter. injectMembers draws a value from the
 * provider each time, while the static injectMErrorHandler takes one directly and is also used by
 * AddrsPresenter_Factory.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddrsPresenter_MembersInjector implements MembersInjector<AddrsPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public AddrsPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<AddrsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new AddrsPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(AddrsPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to stay in the presenter's
   * package.
   */
  public static void injectMErrorHandler(AddrsPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
