/*
 * Gives Dagger a new HomeModel on each get(), taking the IRepositoryManager from its provider at
 * that moment. It also offers a static builder that takes the manager directly.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HomeModel get() {
    return new HomeModel(repositoryManagerProvider.get());
  }

  public static HomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HomeModel_Factory(repositoryManagerProvider);
  }

  /**
   * Builds a HomeModel straight from a given repository manager, bypassing the provider. This
   * works because the factory shares a package with HomeModel's package-private constructor.
   */
  public static HomeModel newHomeModel(IRepositoryManager repositoryManager) {
    return new HomeModel(repositoryManager);
  }
}
