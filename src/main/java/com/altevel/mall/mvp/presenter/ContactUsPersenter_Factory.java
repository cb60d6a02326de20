/*
 * Creates ContactUsPersenter objects. Each get() constructs a new presenter and sets its
 * mErrorHandler from the provider via ContactUsPersenter_MembersInjector.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactUsPersenter_Factory implements Factory<ContactUsPersenter> {
  /**
   * Queried on every get(), so whether handlers are reused follows the provider's scoping.
   */
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ContactUsPersenter_Factory(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public ContactUsPersenter get() {
    ContactUsPersenter instance = new ContactUsPersenter();
    ContactUsPersenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static ContactUsPersenter_Factory create(Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ContactUsPersenter_Factory(mErrorHandlerProvider);
  }

  /**
   * Constructs the presenter without injection, so mErrorHandler stays null until
   * ContactUsPersenter_MembersInjector.injectMErrorHandler assigns it.
   */
  public static ContactUsPersenter newContactUsPersenter() {
    return new ContactUsPersenter();
  }
}
