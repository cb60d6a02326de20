/*
 * Supplies PreviousRecommendModel through Dagger's Factory interface. The constructor stores the
 * provider and create() is the static entry point. get() builds a new model from a freshly
 * provided repository manager each time it is called.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviousRecommendModel_Factory implements Factory<PreviousRecommendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public PreviousRecommendModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public PreviousRecommendModel get() {
    return new PreviousRecommendModel(repositoryManagerProvider.get());
  }

  public static PreviousRecommendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PreviousRecommendModel_Factory(repositoryManagerProvider);
  }
}
