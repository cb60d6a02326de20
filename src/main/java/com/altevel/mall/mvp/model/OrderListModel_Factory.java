/*
 * Hands Dagger a new OrderListModel on every get(), built from whatever IRepositoryManager the
 * stored provider supplies at that moment. No model is kept.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListModel_Factory implements Factory<OrderListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public OrderListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public OrderListModel get() {
    return new OrderListModel(repositoryManagerProvider.get());
  }

  /**
   * Only wraps the provider; the model is built later, in get().
   */
  public static OrderListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new OrderListModel_Factory(repositoryManagerProvider);
  }
}
