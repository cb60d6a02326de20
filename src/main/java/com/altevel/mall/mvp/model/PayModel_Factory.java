/*
 * Builds PayModel instances for Dagger. get() asks repositoryManagerProvider for a repository
 * manager on every call and wraps it in a new PayModel, so no model instance is shared between
 * calls.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayModel_Factory implements Factory<PayModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public PayModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public PayModel get() {
    return new PayModel(repositoryManagerProvider.get());
  }

  public static PayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PayModel_Factory(repositoryManagerProvider);
  }

  /**
   * Constructs a PayModel directly from a repository manager the caller already has, bypassing the
   * provider.
   */
  public static PayModel newPayModel(IRepositoryManager repositoryManager) {
    return new PayModel(repositoryManager);
  }
}
