/*
 * Dagger Factory for GoodsTypeContract.View. Both get and the static proxy call
 * provideGoodsTypeView on a module and throw NullPointerException with the fixed message if it
 * returns null.
 */
package com.altevel.mall.di.module;

import com.altevel.mall.mvp.contract.GoodsTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsTypeModule_ProvideGoodsTypeViewFactory implements Factory<GoodsTypeContract.View> {
  private final GoodsTypeModule module;

  public GoodsTypeModule_ProvideGoodsTypeViewFactory(GoodsTypeModule module) {
    this.module = module;
  }

  @Override
  public GoodsTypeContract.View get() {
    // The module returns the view it was constructed with, so a module built with a null view
    // fails here on get rather than when the view is first used.
    return Preconditions.checkNotNull(
            module.provideGoodsTypeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GoodsTypeModule_ProvideGoodsTypeViewFactory create(GoodsTypeModule module) {
    return new GoodsTypeModule_ProvideGoodsTypeViewFactory(module);
  }

  public static GoodsTypeContract.View proxyProvideGoodsTypeView(GoodsTypeModule instance) {
    return Preconditions.checkNotNull(
            instance.provideGoodsTypeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
