/*
 * Fills a MainActivity's base model and presenter through BaseActivity's injection helpers and
 * sets its configRepository field. injectMembers calls get on each of the three providers once, in
 * the order model, presenter, repository.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.mall.config.ConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BaseModel> modelProvider;

  private final Provider<BasePresenter> presenterProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public MainActivity_MembersInjector(
      Provider<BaseModel> modelProvider,
      Provider<BasePresenter> presenterProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BaseModel> modelProvider,
      Provider<BasePresenter> presenterProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new MainActivity_MembersInjector(
        modelProvider, presenterProvider, configRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // The repository is assigned last, after the base-class members are in place.
    injectConfigRepository(instance, configRepositoryProvider.get());
  }

  /**
   * A static setter that can assign only configRepository to an existing instance; it writes the
   * package-private field directly, which works because this class is in the same package.
   */
  public static void injectConfigRepository(
      MainActivity instance, ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}
