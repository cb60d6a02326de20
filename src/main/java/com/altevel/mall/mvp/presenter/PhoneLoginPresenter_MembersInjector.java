/*
 * Fills the error-handler field of an existing PhoneLoginPresenter. injectMembers takes a handler
 * from the stored provider and passes it to the static injectMErrorHandler, which
 * PhoneLoginPresenter_Factory also calls directly after construction.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhoneLoginPresenter_MembersInjector implements MembersInjector<PhoneLoginPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public PhoneLoginPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<PhoneLoginPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new PhoneLoginPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PhoneLoginPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(PhoneLoginPresenter instance,
      RxErrorHandler mErrorHandler) {
    // This is a direct field write, which works only because the field is package-visible and this
    // class shares its package.
    instance.mErrorHandler = mErrorHandler;
  }
}
