/*
 * Dagger Factory for PhoneLoginModel that keeps only the repository-manager provider. create()
 * wraps a provider, and each get() resolves that provider again and returns a fresh
 * PhoneLoginModel rather than a shared one.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneLoginModel_Factory implements Factory<PhoneLoginModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public PhoneLoginModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public PhoneLoginModel get() {
    return new PhoneLoginModel(repositoryManagerProvider.get());
  }

  public static PhoneLoginModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PhoneLoginModel_Factory(repositoryManagerProvider);
  }
}
