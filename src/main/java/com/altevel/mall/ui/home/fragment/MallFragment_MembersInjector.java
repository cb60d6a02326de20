/*
 * Injects a MallFragment on each injectMembers call. It takes one MallModel and one MallPresenter
 * from its providers and hands them, model first, to the BaseFragment setters. create is a static
 * factory for the same injector, and the providers decide whether instances are shared across
 * calls.
 */
package com.altevel.mall.ui.home.fragment;

import com.altevel.common.arch.BaseFragment_MembersInjector;
import com.altevel.mall.mvp.model.MallModel;
import com.altevel.mall.mvp.presenter.MallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallFragment_MembersInjector implements MembersInjector<MallFragment> {
  private final Provider<MallModel> modelProvider;

  private final Provider<MallPresenter> presenterProvider;

  public MallFragment_MembersInjector(Provider<MallModel> modelProvider,
      Provider<MallPresenter> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MallFragment> create(Provider<MallModel> modelProvider,
      Provider<MallPresenter> presenterProvider) {
    return new MallFragment_MembersInjector(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MallFragment instance) {
    BaseFragment_MembersInjector.injectModel(instance, modelProvider.get());
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
