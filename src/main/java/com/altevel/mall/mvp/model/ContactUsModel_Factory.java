/*
 * Dagger factory for ContactUsModel: get returns a newly built model on every call, using whatever
 * repository manager the provider yields then.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactUsModel_Factory implements Factory<ContactUsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ContactUsModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ContactUsModel get() {  
    return new ContactUsModel(repositoryManagerProvider.get());
  }

  /**
   * Static create stores the provider; resolution waits until get.
   */
  public static ContactUsModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new ContactUsModel_Factory(repositoryManagerProvider);
  }
}
