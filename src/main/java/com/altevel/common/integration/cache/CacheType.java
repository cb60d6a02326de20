package com.altevel.common.integration.cache;

/**
 * 框架内各缓存的类型，{@link Cache.Factory} 按 id 决定实现与容量。
 */
public enum CacheType {
    /**
     * Retrofit 服务接口的代理
     */
    RETROFIT_SERVICE_CACHE(0),
    /**
     * RxCache 缓存接口的代理
     */
    CACHE_SERVICE_CACHE(1);

    private final int cacheTypeId;

    CacheType(int cacheTypeId) {
        this.cacheTypeId = cacheTypeId;
    }

    public int getCacheTypeId() {
        return cacheTypeId;
    }
}
