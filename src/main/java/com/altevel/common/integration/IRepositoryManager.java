package com.altevel.common.integration;

/**
 * 统一提供 Retrofit 服务与 RxCache 缓存服务。
 */
public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);
}
