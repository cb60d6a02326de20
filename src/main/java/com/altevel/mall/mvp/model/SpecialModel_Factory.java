/*
 * Dagger Factory for SpecialModel. It stores the provider, and every get() creates a new
 * SpecialModel around the repository manager that the provider supplies.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialModel_Factory implements Factory<SpecialModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SpecialModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SpecialModel get() {
    return new SpecialModel(repositoryManagerProvider.get());
  }

  public static SpecialModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SpecialModel_Factory(repositoryManagerProvider);
  }
}
