/*
 * Wraps GoodsTypeModule.provideGoodsTypeModel as a Dagger Factory. Each get takes a GoodsTypeModel
 * from the injected provider and passes it through the module. A null result is rejected with a
 * NullPointerException carrying the fixed message.
 */
package com.altevel.mall.di.module;

import com.altevel.mall.mvp.contract.GoodsTypeContract;
import com.altevel.mall.mvp.model.GoodsTypeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoodsTypeModule_ProvideGoodsTypeModelFactory implements Factory<GoodsTypeContract.Model> {
  private final GoodsTypeModule module;

  private final Provider<GoodsTypeModel> modelProvider;

  public GoodsTypeModule_ProvideGoodsTypeModelFactory(GoodsTypeModule module, Provider<GoodsTypeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public GoodsTypeContract.Model get() {
    // The provider is asked on every call, so whether the model is fresh or shared depends on that
    // provider, not on this factory.
    return Preconditions.checkNotNull(
            module.provideGoodsTypeModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GoodsTypeModule_ProvideGoodsTypeModelFactory create(GoodsTypeModule module, Provider<GoodsTypeModel> modelProvider) {
    return new GoodsTypeModule_ProvideGoodsTypeModelFactory(module, modelProvider);
  }

  /**
   * Same null check as get, but for a model the caller already holds, without going through any
   * provider.
   */
  public static GoodsTypeContract.Model proxyProvideGoodsTypeModel(GoodsTypeModule instance, GoodsTypeModel model) {
    return Preconditions.checkNotNull(
            instance.provideGoodsTypeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
