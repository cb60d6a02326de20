/*
 * Dagger module holding the options that ConfigModules put into its Builder, and building from
 * them the OkHttpClient, Retrofit, RxCache, Cache.Factory, RxErrorHandler and image loader
 * strategy. Each option is optional: null means use the default or skip the hook, except the base
 * URL, which Retrofit needs. Hooks (okhttpConfiguration, retrofitConfiguration,
 * rxCacheConfiguration) run after the defaults are applied, so they can change or add to them. The
 * Builder holds every value until build copies the references into final fields.
 */
package com.altevel.common.di.module;

import android.app.Application;
import android.content.Context;

import com.altevel.common.imageloader.glide.GlideImageLoaderStrategy;
import com.altevel.common.integration.cache.Cache;
import com.altevel.common.integration.cache.LruCache;
import com.altevel.common.net.GlobalHttpHandler;
import com.altevel.common.net.log.RequestInterceptor;
import com.altevel.common.net.retrofit.RetrofitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 框架的全局配置：各 ConfigModule 在 applyOptions 中向 Builder 填入选项，
 * 由它提供 AppComponent 中的 OkHttp、Retrofit、RxCache、错误处理与图片加载。
 */
@Module
public class GlobalConfigModule {
    /**
     * Given to Retrofit.Builder.baseUrl; provideRetrofit fails if it was never set.
     */
    private final String mBaseUrl;
    /**
     * Passed to RequestInterceptor together with mHandler; both may be null when unset.
     */
    private final RequestInterceptor.Level mPrintHttpLogLevel;
    private final Cache.Factory mCacheFactory;
    private final GlideImageLoaderStrategy mLoaderStrategy;
    private final GlobalHttpHandler mHandler;
    private final ResponseErrorListener mErrorListener;
    private final RetrofitConfiguration mRetrofitConfiguration;
    private final OkhttpConfiguration mOkhttpConfiguration;
    /**
     * The builder's own list, not a copy, so interceptors added to the builder after build() still
     * appear if provideClient runs later.
     */
    private final List<Interceptor> mInterceptors;
    private final RxCacheConfiguration mRxCacheConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mBaseUrl = builder.baseurl;
        this.mPrintHttpLogLevel = builder.printHttpLogLevel;
        this.mCacheFactory = builder.cacheFactory;
        this.mLoaderStrategy = builder.loaderStrategy;
        this.mHandler = builder.handler;
        this.mErrorListener = builder.responseErrorListener;
        this.mRetrofitConfiguration = builder.retrofitConfiguration;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
        this.mInterceptors = builder.interceptors;
        this.mRxCacheConfiguration = builder.rxCacheConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 一个 OkHttpClient：先是把结果交给 GlobalHttpHandler 的 RequestInterceptor，然后是 addInterceptor 加入的拦截器，
     * 最后由 okhttpConfiguration 调整。
     */
    @Singleton
    @Provides
    public OkHttpClient provideClient(Application application) {
        // Timeouts come from RetrofitConfig and are in seconds. RequestInterceptor is added first,
        // so OkHttp runs it before the interceptors from addInterceptor on each request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(RetrofitConfig.DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(RetrofitConfig.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(mHandler, mPrintHttpLogLevel));
        // Added in the order addInterceptor was called; the same interceptor added twice runs
        // twice.
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        // Runs last so it can override the timeouts or add further interceptors to the same
        // builder.
        if (mOkhttpConfiguration != null) {
            mOkhttpConfiguration.configOkhttp(application, builder);
        }
        return builder.build();
    }

    /**
     * baseurl 上的 Retrofit，RxJava2 的 CallAdapter 与 Gson 转换器。
     */
    @Singleton
    @Provides
    public Retrofit provideRetrofit(Application application, OkHttpClient client) {
        // RxJava2 and Gson factories are added before retrofitConfiguration runs, so factories
        // added there are consulted after them.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        if (mRetrofitConfiguration != null) {
            mRetrofitConfiguration.configRetrofit(application, builder);
        }
        return builder.build();
    }

    /**
     * rxCacheConfiguration 返回 null 时用它配置过的 Builder 建立 RxCache。
     */
    @Singleton
    @Provides
    public RxCache provideRxCache(Application application) {
        RxCache.Builder builder = new RxCache.Builder();
        // A non-null RxCache from the configuration wins; on null, or with no configuration, the
        // builder, possibly set up by the configuration, is built instead.
        RxCache rxCache = null;
        if (mRxCacheConfiguration != null) {
            rxCache = mRxCacheConfiguration.configRxCache(application, builder);
        }
        return rxCache != null ? rxCache : builder.build();
    }

    @Singleton
    @Provides
    public Cache.Factory provideCacheFactory() {
        // Without a configured factory, each call of the default factory ignores type and returns
        // a new LruCache constructed with 100.
        return mCacheFactory != null ? mCacheFactory : type -> new LruCache(100);
    }

    @Singleton
    @Provides
    public RxErrorHandler provideRxErrorHandler(Application application) {
        // mErrorListener is passed as given and may be null when unset.
        return new RxErrorHandler(application, mErrorListener);
    }

    @Singleton
    @Provides
    public GlideImageLoaderStrategy provideImageLoaderStrategy() {
        // Falls back to a new default GlideImageLoaderStrategy when none was set.
        return mLoaderStrategy != null ? mLoaderStrategy : new GlideImageLoaderStrategy();
    }

    /**
     * Hook given the Retrofit.Builder after the base URL, client, call adapter and converter are
     * set, just before build.
     */
    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    /**
     * Hook given the OkHttpClient.Builder after timeouts and interceptors are set, just before
     * build.
     */
    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /**
         * 返回 null 时框架用传入的 builder 建立 RxCache
         */
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }

    /**
     * Every setter is optional and a later call overwrites an earlier one, except addInterceptor,
     * which appends; BaseApp shares one instance across all ConfigModules.
     */
    public static final class Builder {
        private String baseurl;
        private RequestInterceptor.Level printHttpLogLevel;
        private Cache.Factory cacheFactory;
        private GlideImageLoaderStrategy loaderStrategy;
        private GlobalHttpHandler handler;
        private ResponseErrorListener responseErrorListener;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.baseurl = baseUrl;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        public Builder cacheFactory(Cache.Factory cacheFactory) {
            this.cacheFactory = cacheFactory;
            return this;
        }

        public Builder imageLoaderStrategy(GlideImageLoaderStrategy loaderStrategy) {
            this.loaderStrategy = loaderStrategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }

        /**
         * No option is validated here; a missing base URL shows up only when provideRetrofit runs.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
