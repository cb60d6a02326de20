/*
 * Fills a GoodsTypeActivity's model and presenter through BaseActivity's injection helpers,
 * calling get on each of its two providers once per injectMembers call.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.GoodsTypeModel;
import com.altevel.mall.mvp.presenter.GoodsTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsTypeActivity_MembersInjector implements MembersInjector<GoodsTypeActivity> {
  private final Provider<GoodsTypeModel> modelProvider;

  private final Provider<GoodsTypePresenter> presenterProvider;

  public GoodsTypeActivity_MembersInjector(
      Provider<GoodsTypeModel> modelProvider,
      Provider<GoodsTypePresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsTypeActivity> create(
      Provider<GoodsTypeModel> modelProvider,
      Provider<GoodsTypePresenter> presenterProvider) {
    return new GoodsTypeActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GoodsTypeActivity instance) {
    // The model is set before the presenter, and both go through static setters of
    // BaseActivity_MembersInjector, not through fields of this class.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
