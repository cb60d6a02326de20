/*
 * Dagger factory for CategoryModel: get creates a new model per call, taking the repository
 * manager from the provider when get runs.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryModel_Factory implements Factory<CategoryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CategoryModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CategoryModel get() {  
    return new CategoryModel(repositoryManagerProvider.get());
  }

  /**
   * Static create only wraps the provider; nothing is built until get.
   */
  public static CategoryModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new CategoryModel_Factory(repositoryManagerProvider);
  }
}
