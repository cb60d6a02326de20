/*
 * Dagger factory for AddrsModel: each get call constructs a new model with the repository manager
 * the provider supplies at that time.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddrsModel_Factory implements Factory<AddrsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AddrsModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AddrsModel get() {  
    return new AddrsModel(repositoryManagerProvider.get());
  }

  /**
   * Static create just stores the provider; no model exists until get.
   */
  public static AddrsModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new AddrsModel_Factory(repositoryManagerProvider);
  }
}
