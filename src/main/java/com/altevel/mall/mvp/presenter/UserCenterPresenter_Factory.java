/*
 * Supplies UserCenterPresenter instances. The factory holds no state, so create returns one shared
 * INSTANCE, while get and newUserCenterPresenter both construct a new presenter on every call.
 */
package com.altevel.mall.mvp.presenter;

import dagger.internal.Factory;

public final class UserCenterPresenter_Factory implements Factory<UserCenterPresenter> {
  private static final UserCenterPresenter_Factory INSTANCE = new UserCenterPresenter_Factory();

  @Override
  public UserCenterPresenter get() {
    return new UserCenterPresenter();
  }

  public static UserCenterPresenter_Factory create() {
    return INSTANCE;
  }

  public static UserCenterPresenter newUserCenterPresenter() {
    return new UserCenterPresenter();
  }
}
