/*
 * Injects a SearchActivity's model and presenter: injectMembers takes a value from each Provider
 * and passes it to the base activity's injector helpers, model first, then presenter. create is a
 * static factory that returns the same thing as the constructor.
 */
package com.altevel.mall.ui.activity;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.mall.mvp.model.SearchModel;
import com.altevel.mall.mvp.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchModel> modelProvider;

  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchModel> modelProvider, Provider<SearchPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchModel> modelProvider, Provider<SearchPresenter> presenterProvider) {
    return new SearchActivity_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // get() is called on every injection; whether the instance is shared is decided by the
    // providers' component.
    BaseActivity_MembersInjector.injectModel(instance, modelProvider.get());
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
