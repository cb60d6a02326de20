/*
 * Returns a new MallModel to Dagger on each get(), taking the IRepositoryManager from its provider
 * at that time rather than holding a model.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallModel_Factory implements Factory<MallModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MallModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MallModel get() {
    return new MallModel(repositoryManagerProvider.get());
  }

  /**
   * Only wraps the provider; no model exists until get() is called.
   */
  public static MallModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MallModel_Factory(repositoryManagerProvider);
  }
}
