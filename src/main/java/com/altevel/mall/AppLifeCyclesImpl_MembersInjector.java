/*
 * Dagger members injector that writes the ConfigRepository field of AppLifeCyclesImpl.
 * injectMembers takes one value from the provider per call and passes it to the static
 * injectConfigRepository. That method assigns the package-private field directly, which is why
 * this class lives in the same package.
 */
package com.altevel.mall;

import com.altevel.mall.config.ConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLifeCyclesImpl_MembersInjector implements MembersInjector<AppLifeCyclesImpl> {
    private final Provider<ConfigRepository> configRepositoryProvider;

    public AppLifeCyclesImpl_MembersInjector(Provider<ConfigRepository> configRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static MembersInjector<AppLifeCyclesImpl> create(
            Provider<ConfigRepository> configRepositoryProvider) {
        return new AppLifeCyclesImpl_MembersInjector(configRepositoryProvider);
    }

    @Override
    public void injectMembers(AppLifeCyclesImpl instance) {
        injectConfigRepository(
                instance, configRepositoryProvider.get());
    }

    public static void injectConfigRepository(
            AppLifeCyclesImpl instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }
}
