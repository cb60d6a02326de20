/*
 * Hands Dagger a new GoodsListModel on every get(), built from whatever IRepositoryManager the
 * stored provider returns at that moment. The factory keeps no model instance.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsListModel_Factory implements Factory<GoodsListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public GoodsListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public GoodsListModel get() {
    return new GoodsListModel(repositoryManagerProvider.get());
  }

  /**
   * Stores the provider only; the repository manager is not requested until get() runs.
   */
  public static GoodsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new GoodsListModel_Factory(repositoryManagerProvider);
  }
}
