/*
 * Returns a new OrderDetailFromListModel to Dagger on every get(), taking the IRepositoryManager
 * from its provider at call time. No model instance is kept between calls.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailFromListModel_Factory implements Factory<OrderDetailFromListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public OrderDetailFromListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public OrderDetailFromListModel get() {
    return new OrderDetailFromListModel(repositoryManagerProvider.get());
  }

  /**
   * Only wraps the provider; nothing is built until get() runs.
   */
  public static OrderDetailFromListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new OrderDetailFromListModel_Factory(repositoryManagerProvider);
  }
}
