/*
 * Dagger members injector that writes ConfigRepository's deviceModel field. injectMembers takes a
 * DeviceModel from the provider on each call, and the static injectDeviceModel is shared with
 * ConfigRepository_Factory.
 */
package com.altevel.mall.config;

import com.altevel.mall.mvp.model.DeviceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigRepository_MembersInjector implements MembersInjector<ConfigRepository> {
  private final Provider<DeviceModel> deviceModelProvider;

  public ConfigRepository_MembersInjector(Provider<DeviceModel> deviceModelProvider) {
    this.deviceModelProvider = deviceModelProvider;
  }

  public static MembersInjector<ConfigRepository> create(Provider<DeviceModel> deviceModelProvider) {
    return new ConfigRepository_MembersInjector(deviceModelProvider);
  }

  @Override
  public void injectMembers(ConfigRepository instance) {
    injectDeviceModel(instance, deviceModelProvider.get());
  }

  public static void injectDeviceModel(ConfigRepository instance, DeviceModel deviceModel) {
    // A direct write works because the field has package access and this class is in the same
    // package.
    instance.deviceModel = deviceModel;
  }
}
