/*
 * Gives a GoodsDetailActivity its model and presenter through the BaseActivity injection helpers.
 * create only wraps the two providers, and injectMembers later takes one value from each.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.GoodsDetailModel;
import com.altevel.mall.mvp.presenter.GoodsDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivity_MembersInjector implements MembersInjector<GoodsDetailActivity> {
  private final Provider<GoodsDetailModel> modelProvider;

  private final Provider<GoodsDetailPresenter> presenterProvider;

  public GoodsDetailActivity_MembersInjector(
      Provider<GoodsDetailModel> modelProvider, Provider<GoodsDetailPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<GoodsDetailModel> modelProvider, Provider<GoodsDetailPresenter> presenterProvider) {
    return new GoodsDetailActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {
    // The model is set before the presenter. Each injection asks the providers again, so whether
    // instances are shared depends on how they are scoped.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
