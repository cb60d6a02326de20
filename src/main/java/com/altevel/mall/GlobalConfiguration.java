/*
 * Framework configuration module. applyOptions fills the global builder with the base URL, cache
 * factory, image loader, HTTP result handler, error listener, OkHttp and RxCache settings, and a
 * common-parameter interceptor. injectAppLifecycle adds AppLifeCyclesImpl so its startup hooks
 * run, while the activity and fragment hooks add nothing.
 */
package com.altevel.mall;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.altevel.common.arch.delegate.AppLifeCycles;
import com.altevel.common.di.module.GlobalConfigModule;
import com.altevel.common.imageloader.glide.GlideImageLoaderStrategy;
import com.altevel.common.integration.ConfigModule;
import com.altevel.common.integration.cache.Cache;
import com.altevel.common.integration.cache.IntelligentCache;
import com.altevel.common.integration.cache.LruCache;
import com.altevel.common.net.log.RequestInterceptor;
import com.altevel.common.utils.Utils;
import com.altevel.mall.config.ResponseErrorListenerImpl;
import com.altevel.mall.net.Interceptor.CommonParamsInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // Request logging is switched on only when Utils.isLoggable() allows it; otherwise the
        // builder keeps its default level.
        if (Utils.isLoggable()) {
            builder.printHttpLogLevel(RequestInterceptor.Level.REQUEST);
        }
        //用于框架内部提供的缓存策略
        builder.baseurl("http://tms.example/")
                .cacheFactory(cacheType -> {

                            Cache cache;
                            // Cache type id 2 gets an IntelligentCache sized 500; every other type
                            // gets an LruCache sized 200.
                            switch (cacheType.getCacheTypeId()) {
                                case 2:
                                    cache = new IntelligentCache(500);
                                    break;
                                default:
                                    cache = new LruCache(200);
                                    break;
                            }


                            return cache;
                        }
                )

                .imageLoaderStrategy(new GlideImageLoaderStrategy())//使用 Glide 加载网络图片
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))          //用来处理 http 响应结果
                .responseErrorListener(new ResponseErrorListenerImpl())         //用来处理所有RxJava错误
                .retrofitConfiguration((context1, retrofitBuilder) -> {
                    //这里可以自己自定义配置 Retrofit 的参数或者不使用Retrofit
                })
                .okhttpConfiguration((context1, okhttpBuilder) -> {
                    //这里可以自己自定义配置 OkHttp 的参数
                    okhttpBuilder
                            .retryOnConnectionFailure(true)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS);
                    // Hands the OkHttp builder to RetrofitUrlManager so request base URLs can be
                    // switched at runtime. This runs after the retry flag and the 10-second
                    // connect, read and write timeouts above are set.
                    RetrofitUrlManager.getInstance().with(okhttpBuilder);     //RetrofitUrlManager 初始化

                })
                .addInterceptor(new CommonParamsInterceptor())
                .rxCacheConfiguration((context1, rxCacheBuilder) -> {
                    //这里可以自己自定义配置 RxCache 的参数
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    // The flag above lets RxCache return expired cached data when the loader
                    // cannot supply fresh data.
                    return null;
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifeCycles> lifeCycles) {
        // This entry is what adds AppLifeCyclesImpl to the framework's list of application
        // lifecycle hooks.
        lifeCycles.add(new AppLifeCyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
