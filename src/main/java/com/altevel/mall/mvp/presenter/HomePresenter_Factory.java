/*
 * Dagger factory for HomePresenter. With no dependencies to hold, one shared INSTANCE serves every
 * create() call, while get() builds a new presenter each time.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private static final HomePresenter_Factory INSTANCE = new HomePresenter_Factory();

  @Override
  public HomePresenter get() {
    return new HomePresenter();
  }

  public static HomePresenter_Factory create() {
    return INSTANCE;
  }

  public static HomePresenter newHomePresenter() {
    return new HomePresenter();
  }
}
