/*
 * Hands out one Retrofit service proxy and one RxCache provider per interface. Each is created
 * lazily on first request and stored in a cache keyed by the interface's fully qualified name.
 * Both obtain methods follow the same steps (look up, create, store) under the instance lock. So
 * two threads asking for a new interface at once still create it only once.
 */
package com.altevel.common.integration;

import com.altevel.common.integration.cache.Cache;
import com.altevel.common.integration.cache.CacheType;

import javax.inject.Provider;

import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

/**
 * Retrofit 服务与 RxCache 缓存服务各只创建一次，按接口类缓存在 Cache.Factory 给出的缓存中。
 */
public class RepositoryManager implements IRepositoryManager {
    private final Provider<Retrofit> mRetrofit;
    private final Provider<RxCache> mRxCache;
    private final Cache<String, Object> mRetrofitServiceCache;
    private final Cache<String, Object> mCacheServiceCache;

    /**
     * The Retrofit and RxCache instances are fetched from their Providers only on a cache miss,
     * not here.
     */
    @SuppressWarnings("unchecked")
    public RepositoryManager(Provider<Retrofit> retrofit, Provider<RxCache> rxCache, Cache.Factory cacheFactory) {
        this.mRetrofit = retrofit;
        this.mRxCache = rxCache;
        this.mRetrofitServiceCache = cacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
        this.mCacheServiceCache = cacheFactory.build(CacheType.CACHE_SERVICE_CACHE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        // The unchecked cast holds because a key only ever stores the object created for that same
        // class.
        T retrofitService = (T) mRetrofitServiceCache.get(service.getName());
        // If the cache has dropped an entry, the next call simply creates a new proxy and stores
        // it again.
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getName(), retrofitService);
        }
        return retrofitService;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        T cacheService = (T) mCacheServiceCache.get(cache.getName());
        if (cacheService == null) {
            cacheService = mRxCache.get().using(cache);
            mCacheServiceCache.put(cache.getName(), cacheService);
        }
        return cacheService;
    }
}
