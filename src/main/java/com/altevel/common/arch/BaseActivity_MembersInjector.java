/*
 * Fills a BaseActivity's @Inject model and presenter fields from two providers, as a Dagger
 * MembersInjector. injectMembers asks each provider once per call, model first, then presenter.
 * The static helpers set a single field each and work without an injector instance. Assigning the
 * fields directly relies on them being protected and this class sharing their package.
 */
package com.altevel.common.arch;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<V extends IView, P extends BasePresenter<V, M>, M extends BaseModel>
    implements MembersInjector<BaseActivity<V, P, M>> {
  private final Provider<M> modelProvider;
  private final Provider<P> presenterProvider;

  public BaseActivity_MembersInjector(Provider<M> modelProvider, Provider<P> presenterProvider) {
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> MembersInjector<BaseActivity<V, P, M>> create(
      Provider<M> modelProvider, Provider<P> presenterProvider) {
    return new BaseActivity_MembersInjector<V, P, M>(modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<V, P, M> instance) {
    // Model is fetched before presenter; if a provider throws, later fields stay unset.
    injectModel(instance, modelProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static <V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> void injectModel(
      BaseActivity<V, P, M> instance, M model) {
    instance.model = model;
  }

  public static <V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> void injectPresenter(
      BaseActivity<V, P, M> instance, P presenter) {
    instance.presenter = presenter;
  }
}
