package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GoodsTypeModel. Each get() call creates a new model bound to the repository
 * manager the provider currently supplies.
 */
public final class GoodsTypeModel_Factory implements Factory<GoodsTypeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public GoodsTypeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public GoodsTypeModel get() {
    return new GoodsTypeModel(repositoryManagerProvider.get());
  }

  public static GoodsTypeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new GoodsTypeModel_Factory(repositoryManagerProvider);
  }
}
