/*
 * Dagger Factory for ResetPwdModel. create() wraps the provider, and get() asks it for a
 * repository manager on each call to build a new ResetPwdModel.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPwdModel_Factory implements Factory<ResetPwdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ResetPwdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ResetPwdModel get() {
    return new ResetPwdModel(repositoryManagerProvider.get());
  }

  public static ResetPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ResetPwdModel_Factory(repositoryManagerProvider);
  }
}
