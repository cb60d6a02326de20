/*
 * Puts a CollectionModel into the model field of a GoodsFormatAdapter. Each injectMembers call
 * takes a new value from the Provider, and injectModel does the assignment. Because injectModel is
 * static, callers can also use it on its own.
 */
package com.altevel.mall.ui.adapter;

import com.altevel.mall.mvp.model.CollectionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsFormatAdapter_MembersInjector
    implements MembersInjector<GoodsFormatAdapter> {
  private final Provider<CollectionModel> modelProvider;

  public GoodsFormatAdapter_MembersInjector(Provider<CollectionModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<GoodsFormatAdapter> create(
      Provider<CollectionModel> modelProvider) {
    return new GoodsFormatAdapter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(GoodsFormatAdapter instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(GoodsFormatAdapter instance, CollectionModel model) {
    instance.model = model;
  }
}
