/*
 * Implements AppComponent with a DoubleCheck provider per binding, each wrapping a lambda that
 * calls the matching GlobalConfigModule method or constructor. Providers chain: Retrofit asks for
 * the OkHttpClient, and RepositoryManager receives the Retrofit and RxCache providers themselves
 * plus the resolved Cache.Factory, so Retrofit and RxCache are built only when something inside
 * RepositoryManager asks for them. Builder.build requires both application and globalConfigModule.
 */
package com.altevel.common.di.component;

import android.app.Application;

import com.altevel.common.di.module.GlobalConfigModule;
import com.altevel.common.imageloader.glide.GlideImageLoaderStrategy;
import com.altevel.common.integration.AppManager;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.common.integration.RepositoryManager;
import com.altevel.common.integration.cache.Cache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the AppComponent from the Application and the GlobalConfigModule. Every binding is a
 * singleton, created on its first get().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AppManager> appManagerProvider;

  /**
   * OkHttpClient, Retrofit, RxCache and Cache.Factory are not exposed by AppComponent; they are
   * reached only through other providers.
   */
  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RxCache> provideRxCacheProvider;

  private Provider<Cache.Factory> provideCacheFactoryProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<RxErrorHandler> provideRxErrorHandlerProvider;

  private Provider<GlideImageLoaderStrategy> provideImageLoaderStrategyProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas capture application and module and read other providers only at get(), so field
   * assignment order here does not matter once the constructor has finished.
   */
  private void initialize(final Builder builder) {
    final Application application = builder.application;
    final GlobalConfigModule module = builder.globalConfigModule;
    // DoubleCheck memoizes the first result with double-checked locking, so concurrent first calls
    // still yield one instance.
    this.appManagerProvider = DoubleCheck.provider(AppManager::new);
    this.provideClientProvider = DoubleCheck.provider(() -> module.provideClient(application));
    this.provideRetrofitProvider =
        DoubleCheck.provider(() -> module.provideRetrofit(application, provideClientProvider.get()));
    this.provideRxCacheProvider = DoubleCheck.provider(() -> module.provideRxCache(application));
    this.provideCacheFactoryProvider = DoubleCheck.provider(module::provideCacheFactory);
    // Retrofit and RxCache are passed as providers to defer their creation; the cache factory is
    // resolved when the repository manager itself is first created.
    this.repositoryManagerProvider =
        DoubleCheck.provider(
            () -> new RepositoryManager(
                provideRetrofitProvider, provideRxCacheProvider, provideCacheFactoryProvider.get()));
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(() -> module.provideRxErrorHandler(application));
    this.provideImageLoaderStrategyProvider =
        DoubleCheck.provider(module::provideImageLoaderStrategy);
  }

  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    return repositoryManagerProvider.get();
  }

  @Override
  public RxErrorHandler rxErrorHandler() {
    return provideRxErrorHandlerProvider.get();
  }

  @Override
  public GlideImageLoaderStrategy imageLoader() {
    return provideImageLoaderStrategyProvider.get();
  }

  public static final class Builder {
    private Application application;

    private GlobalConfigModule globalConfigModule;

    private Builder() {}

    /**
     * For example builder().application(app).build() without a module throws IllegalStateException
     * naming GlobalConfigModule.
     */
    public AppComponent build() {
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (globalConfigModule == null) {
        throw new IllegalStateException(GlobalConfigModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder application(Application application) {
      // checkNotNull rejects null right away with a NullPointerException rather than at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
      this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
      return this;
    }
  }
}
