/*
 * Dagger factory for MallPresenter. It holds no providers, so create() hands out one shared
 * INSTANCE and get() makes a new presenter per call.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

public final class MallPresenter_Factory implements Factory<MallPresenter> {
  private static final MallPresenter_Factory INSTANCE = new MallPresenter_Factory();

  @Override
  public MallPresenter get() {
    return new MallPresenter();
  }

  public static MallPresenter_Factory create() {
    return INSTANCE;
  }

  public static MallPresenter newMallPresenter() {
    return new MallPresenter();
  }
}
