/*
 * Dagger factory for ConfigRepository: each get call builds a new instance and then sets its
 * deviceModel field from the provider. newConfigRepository returns one without injection.
 */
package com.altevel.mall.config;

import com.altevel.mall.mvp.model.DeviceModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<DeviceModel> deviceModelProvider;

  public ConfigRepository_Factory(Provider<DeviceModel> deviceModelProvider) {
    this.deviceModelProvider = deviceModelProvider;
  }

  @Override
  public ConfigRepository get() {
    ConfigRepository instance = new ConfigRepository();
    // Field injection after construction, because deviceModel is an @Inject field and not a
    // constructor parameter.
    ConfigRepository_MembersInjector.injectDeviceModel(instance, deviceModelProvider.get());
    return instance;
  }

  public static ConfigRepository_Factory create(Provider<DeviceModel> deviceModelProvider) {
    return new ConfigRepository_Factory(deviceModelProvider);
  }

  public static ConfigRepository newConfigRepository() {
    return new ConfigRepository();
  }
}
