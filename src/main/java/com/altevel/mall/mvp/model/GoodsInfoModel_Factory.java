/*
 * Supplies GoodsInfoModel instances to Dagger. Each get() call asks the stored provider for an
 * IRepositoryManager and builds a new model around it, so the factory never holds a model of its
 * own.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsInfoModel_Factory implements Factory<GoodsInfoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public GoodsInfoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public GoodsInfoModel get() {
    return new GoodsInfoModel(repositoryManagerProvider.get());
  }

  /**
   * Only wraps the provider. No repository manager is requested and no model is built until get()
   * is called.
   */
  public static GoodsInfoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new GoodsInfoModel_Factory(repositoryManagerProvider);
  }
}
