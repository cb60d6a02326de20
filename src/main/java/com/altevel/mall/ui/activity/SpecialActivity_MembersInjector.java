/*
 * Fills SpecialActivity's model and presenter from Dagger providers, through
 * BaseActivity_MembersInjector's setters. One instance serves every activity passed to
 * injectMembers.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.SpecialModel;
import com.altevel.mall.mvp.presenter.SpecialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialActivity_MembersInjector implements MembersInjector<SpecialActivity> {
  private final Provider<SpecialModel> modelProvider;

  private final Provider<SpecialPresenter> presenterProvider;

  public SpecialActivity_MembersInjector(
      Provider<SpecialModel> modelProvider, Provider<SpecialPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpecialActivity> create(
      Provider<SpecialModel> modelProvider, Provider<SpecialPresenter> presenterProvider) {
    return new SpecialActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SpecialActivity instance) {
    // Each injection calls get() on both providers, so scoping decides whether instances are
    // shared; the model is set before the presenter.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
