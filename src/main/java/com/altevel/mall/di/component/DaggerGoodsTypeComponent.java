/*
 * Builds the objects needed by GoodsTypeActivity from an AppComponent. Builder must be given
 * appComponent before build. initialize then wires a presenter provider on top of a provider that
 * reads the RxErrorHandler. inject hands the activity a fresh GoodsTypeModel and the presenter
 * through BaseActivity_MembersInjector. The presenter is created once per component instance,
 * while a new model is made on every injection.
 */
package com.altevel.mall.di.component;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.di.module.GoodsTypeModule;
import com.altevel.mall.mvp.model.GoodsTypeModel;
import com.altevel.mall.mvp.presenter.GoodsTypePresenter;
import com.altevel.mall.mvp.presenter.GoodsTypePresenter_Factory;
import com.altevel.mall.ui.activity.GoodsTypeActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerGoodsTypeComponent implements GoodsTypeComponent {
  /**
   * DoubleCheck makes the first get() create the presenter, and every later get() returns that
   * same instance for the life of this component.
   */
  private Provider<GoodsTypePresenter> goodsTypePresenterProvider;

  /**
   * Reads the handler from appComponent only when get() is called, so the handler is fetched when
   * the presenter is first created.
   */
  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppComponent appComponent;

  private DaggerGoodsTypeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new GoodsTypeModel on each call, built on appComponent's repositoryManager. If that
   * call returns null, checkNotNull throws a NullPointerException with the given message.
   */
  private GoodsTypeModel getGoodsTypeModel() {
    return new GoodsTypeModel(
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This field must be set here because getGoodsTypeModel reads it later, at injection time.
    this.appComponent = builder.appComponent;
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The factory receives the error handler provider, so the presenter gets its RxErrorHandler
    // from appComponent.
    this.goodsTypePresenterProvider =
        DoubleCheck.provider(
            GoodsTypePresenter_Factory.create(rxErrorHandlerProvider));
  }

  @Override
  public void inject(GoodsTypeActivity activity) {
    injectGoodsTypeActivity(activity);
  }

  /**
   * Sets both the model field and the presenter field used by the base activity, then returns the
   * same instance.
   */
  private GoodsTypeActivity injectGoodsTypeActivity(GoodsTypeActivity instance) {
    BaseActivity_MembersInjector.injectModel(instance, getGoodsTypeModel());
    BaseActivity_MembersInjector.injectPresenter(instance, goodsTypePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * build fails with IllegalStateException naming AppComponent if appComponent(...) was never
     * called, since both the model and the presenter depend on it.
     */
    public GoodsTypeComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsTypeComponent(this);
    }

    /**
     * The module instance is not used by this component.
     */
    @Deprecated
    public Builder goodsTypeModule(GoodsTypeModule goodsTypeModule) {
      Preconditions.checkNotNull(goodsTypeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here, at the call, rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Wraps appComponent.rxErrorHandler() so the presenter factory can take it as a Provider, and
   * checks the result for null on every get().
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
