/*
 * Dagger Factory for SetPwdModel. It holds the provider and constructs a new SetPwdModel from a
 * freshly provided repository manager on every get().
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPwdModel_Factory implements Factory<SetPwdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SetPwdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SetPwdModel get() {
    return new SetPwdModel(repositoryManagerProvider.get());
  }

  public static SetPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SetPwdModel_Factory(repositoryManagerProvider);
  }
}
