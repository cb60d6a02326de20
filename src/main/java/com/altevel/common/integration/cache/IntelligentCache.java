package com.altevel.common.integration.cache;

/**
 * 供 id 为 2 的缓存类型使用的缓存，行为同 {@link LruCache}。框架自身目前只创建 {@link CacheType} 中的两种缓存。
 */
public class IntelligentCache<V> extends LruCache<String, V> {

    public IntelligentCache(int size) {
        super(size);
    }
}
