/*
 * Dagger factory for AddAddrModel: get builds a fresh model on every call, pulling the repository
 * manager from the provider at that moment, so no instance is kept here.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAddrModel_Factory implements Factory<AddAddrModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AddAddrModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AddAddrModel get() {  
    return new AddAddrModel(repositoryManagerProvider.get());
  }

  /**
   * Static create only wraps the provider; nothing is resolved until get runs.
   */
  public static AddAddrModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new AddAddrModel_Factory(repositoryManagerProvider);
  }
}
