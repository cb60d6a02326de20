/*
 * Dagger Factory for WxLoginModel. It keeps the provider, and get() constructs a new WxLoginModel
 * from a freshly provided repository manager on each call.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WxLoginModel_Factory implements Factory<WxLoginModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WxLoginModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WxLoginModel get() {
    return new WxLoginModel(repositoryManagerProvider.get());
  }

  public static WxLoginModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WxLoginModel_Factory(repositoryManagerProvider);
  }
}
