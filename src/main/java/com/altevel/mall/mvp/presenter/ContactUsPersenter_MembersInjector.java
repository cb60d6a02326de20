/*
 * Injects the RxErrorHandler into a ContactUsPersenter. The value comes either from the held
 * provider in injectMembers or from a supplied argument in the static injectMErrorHandler, which
 * the factory also relies on.
 */
package com.altevel.mall.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactUsPersenter_MembersInjector implements MembersInjector<ContactUsPersenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ContactUsPersenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ContactUsPersenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ContactUsPersenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ContactUsPersenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * Plain field assignment: it replaces any handler already set, and a null argument leaves the
   * presenter with none.
   */
  public static void injectMErrorHandler(ContactUsPersenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
