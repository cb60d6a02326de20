/*
 * Dagger Factory that supplies SearchContract.View by calling provideGoodsTypeView on the held
 * SearchModule, rejecting a null result with a NullPointerException.
 */
package com.altevel.mall.di.module;

import com.altevel.mall.mvp.contract.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideGoodsTypeViewFactory implements Factory<SearchContract.View> {
  private final SearchModule module;

  public SearchModule_ProvideGoodsTypeViewFactory(SearchModule module) {
    this.module = module;
  }

  @Override
  public SearchContract.View get() {
    return Preconditions.checkNotNull(
            module.provideGoodsTypeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchModule_ProvideGoodsTypeViewFactory create(SearchModule module) {
    return new SearchModule_ProvideGoodsTypeViewFactory(module);
  }

  /**
   * Static form of get for callers that already hold a module instance; it builds no factory and
   * applies the same null rejection.
   */
  public static SearchContract.View proxyProvideGoodsTypeView(SearchModule instance) {
    return Preconditions.checkNotNull(
            instance.provideGoodsTypeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
