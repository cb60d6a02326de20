/*
 * Dagger Factory for SmsCodeModel. create() wraps the provider, and each get() returns a new
 * SmsCodeModel built from the provider's current repository manager.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsCodeModel_Factory implements Factory<SmsCodeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SmsCodeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SmsCodeModel get() {
    return new SmsCodeModel(repositoryManagerProvider.get());
  }

  public static SmsCodeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SmsCodeModel_Factory(repositoryManagerProvider);
  }
}
