/*
 * Supplies CategoryPresenter objects. With nothing to inject, create() hands out one shared
 * factory INSTANCE, while get() still builds a new presenter on each call.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private static final CategoryPresenter_Factory INSTANCE = new CategoryPresenter_Factory();

  @Override
  public CategoryPresenter get() {
    return new CategoryPresenter();
  }

  public static CategoryPresenter_Factory create() {
    return INSTANCE;
  }

  public static CategoryPresenter newCategoryPresenter() {
    return new CategoryPresenter();
  }
}
