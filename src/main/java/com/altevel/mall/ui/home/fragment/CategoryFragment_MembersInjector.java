/*
 * Injects a CategoryFragment on each injectMembers call. It draws one CategoryModel and one
 * CategoryPresenter from its providers and passes them, model first, to the BaseFragment model and
 * presenter setters. create is a static factory equivalent to the constructor, and the providers
 * decide whether repeated calls share instances.
 */
package com.altevel.mall.ui.home.fragment;

import com.altevel.common.arch.BaseFragment_MembersInjector;
import com.altevel.mall.mvp.model.CategoryModel;
import com.altevel.mall.mvp.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryModel> modelProvider;

  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryFragment_MembersInjector(Provider<CategoryModel> modelProvider,
      Provider<CategoryPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(Provider<CategoryModel> modelProvider,
      Provider<CategoryPresenter> presenterProvider) {
    return new CategoryFragment_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    BaseFragment_MembersInjector.injectModel(instance, modelProvider.get());
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
