/*
 * Dagger factory for DeviceModel: get makes a fresh model per call, with the repository manager
 * fetched from the provider at call time.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceModel_Factory implements Factory<DeviceModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public DeviceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public DeviceModel get() {  
    return new DeviceModel(repositoryManagerProvider.get());
  }

  /**
   * Static create only wraps the provider; nothing is resolved until get.
   */
  public static DeviceModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new DeviceModel_Factory(repositoryManagerProvider);
  }
}
