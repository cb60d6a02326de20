/*
 * Dagger component that fills SearchActivity. inject builds a new SearchModel from the
 * AppComponent's repository manager and a new SearchPresenter carrying the app's RxErrorHandler,
 * then sets both on the activity through BaseActivity's injector. Nothing is cached, so every
 * inject call creates a fresh model and presenter. The builder must receive an AppComponent before
 * build.
 */
package com.altevel.mall.di.component;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.mvp.model.SearchModel;
import com.altevel.mall.mvp.presenter.SearchPresenter;
import com.altevel.mall.mvp.presenter.SearchPresenter_Factory;
import com.altevel.mall.mvp.presenter.SearchPresenter_MembersInjector;
import com.altevel.mall.ui.activity.SearchActivity;

import dagger.internal.Preconditions;

public final class DaggerSearchComponent implements SearchComponent {
  private AppComponent appComponent;

  private DaggerSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SearchModel getSearchModel() {
    // If the app component returns null, this fails with a NullPointerException carrying the
    // message, at inject time rather than later.
    return new SearchModel(
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private SearchPresenter getSearchPresenter() {
    // The presenter is built with no arguments; its error handler is filled in afterwards by field
    // injection.
    return injectSearchPresenter(SearchPresenter_Factory.newSearchPresenter());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
    SearchPresenter_MembersInjector.injectMErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    // Both objects go into base-class fields of the activity instance that was passed in, and that
    // same instance is returned.
    BaseActivity_MembersInjector.injectModel(instance, getSearchModel());
    BaseActivity_MembersInjector.injectPresenter(instance, getSearchPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public SearchComponent build() {
      // Fails fast when appComponent(...) was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here, so build's check only catches the case where the setter
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
