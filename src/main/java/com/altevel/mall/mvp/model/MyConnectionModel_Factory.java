/*
 * Supplies Dagger with a new MyConnectionModel on every get(), built from the IRepositoryManager
 * its provider returns at that moment. The factory keeps no model.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyConnectionModel_Factory implements Factory<MyConnectionModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public MyConnectionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public MyConnectionModel get() {
    return new MyConnectionModel(repositoryManagerProvider.get());
  }

  /**
   * Stores the provider only; the repository manager is not fetched until get().
   */
  public static MyConnectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new MyConnectionModel_Factory(repositoryManagerProvider);
  }
}
