/*
 * Dagger Factory for UserCenterModel. create() wraps a repository-manager provider, and each get()
 * resolves that provider again and returns a new, unshared UserCenterModel.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterModel_Factory implements Factory<UserCenterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public UserCenterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public UserCenterModel get() {
    return new UserCenterModel(repositoryManagerProvider.get());
  }

  public static UserCenterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new UserCenterModel_Factory(repositoryManagerProvider);
  }
}
