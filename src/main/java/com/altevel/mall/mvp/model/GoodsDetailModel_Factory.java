/*
 * Dagger factory for GoodsDetailModel: get builds a new model on every call, with the repository
 * manager supplied by the provider when get runs.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsDetailModel_Factory implements Factory<GoodsDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public GoodsDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public GoodsDetailModel get() {  
    return new GoodsDetailModel(repositoryManagerProvider.get());
  }

  /**
   * Static create only wraps the provider; resolution waits until get.
   */
  public static GoodsDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new GoodsDetailModel_Factory(repositoryManagerProvider);
  }
}
