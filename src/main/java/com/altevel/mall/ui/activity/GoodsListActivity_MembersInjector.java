/*
 * Gives a GoodsListActivity its model and presenter through the BaseActivity injection helpers.
 * create wraps the two providers, and each injectMembers call takes one fresh value from each.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.GoodsListModel;
import com.altevel.mall.mvp.presenter.GoodsListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsListActivity_MembersInjector implements MembersInjector<GoodsListActivity> {
  private final Provider<GoodsListModel> modelProvider;

  private final Provider<GoodsListPresenter> presenterProvider;

  public GoodsListActivity_MembersInjector(
      Provider<GoodsListModel> modelProvider, Provider<GoodsListPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsListActivity> create(
      Provider<GoodsListModel> modelProvider, Provider<GoodsListPresenter> presenterProvider) {
    return new GoodsListActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GoodsListActivity instance) {
    // The model is assigned first and the presenter second, and both are written through the
    // helpers instead of directly.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
