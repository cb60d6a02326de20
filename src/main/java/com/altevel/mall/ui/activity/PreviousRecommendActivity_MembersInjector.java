/*
 * Dagger members injector for PreviousRecommendActivity: it keeps a model provider and a presenter
 * provider and, on injectMembers, passes one value from each to the base activity's static
 * injection helpers.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.PreviousRecommendModel;
import com.altevel.mall.mvp.presenter.PreviousRecommendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviousRecommendActivity_MembersInjector
    implements MembersInjector<PreviousRecommendActivity> {
  private final Provider<PreviousRecommendModel> modelProvider;

  private final Provider<PreviousRecommendPresenter> presenterProvider;

  public PreviousRecommendActivity_MembersInjector(
      Provider<PreviousRecommendModel> modelProvider,
      Provider<PreviousRecommendPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the injector as a
   * MembersInjector.
   */
  public static MembersInjector<PreviousRecommendActivity> create(
      Provider<PreviousRecommendModel> modelProvider,
      Provider<PreviousRecommendPresenter> presenterProvider) {
    return new PreviousRecommendActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PreviousRecommendActivity instance) {
    // The model is set before the presenter, and each provider is asked once per injected
    // instance.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
