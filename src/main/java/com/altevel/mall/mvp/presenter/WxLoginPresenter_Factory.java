/*
 * Supplies WxLoginPresenter instances. The factory is stateless, so create returns one shared
 * INSTANCE, while get and newWxLoginPresenter each construct a new presenter on every call.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

public final class WxLoginPresenter_Factory implements Factory<WxLoginPresenter> {
  private static final WxLoginPresenter_Factory INSTANCE = new WxLoginPresenter_Factory();

  @Override
  public WxLoginPresenter get() {
    return new WxLoginPresenter();
  }

  public static WxLoginPresenter_Factory create() {
    return INSTANCE;
  }

  public static WxLoginPresenter newWxLoginPresenter() {
    return new WxLoginPresenter();
  }
}
