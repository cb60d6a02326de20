package com.altevel.common.integration.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * ================================================
 * 使用统一的接口来定义缓存方法, 便于以后管理array, list
 * <p>
 *
 */
public interface Cache<K, V> {

    /**
     * Returns null when the key has no entry, so callers must check before use.
     */
    @Nullable
    V get(K k);

    /**
     * May return null; callers must not rely on a non-null result.
     */
    @Nullable
    V put(K k, V v);

    @Nullable
    V remove(K k);

    boolean containsKey(K k);

    void clear();

    Set<K> keySet();

    /**
     * 返回当前缓存最大容量
     *
     * @return
     */
    int getMaxSize();

    /**
     * 返回当前缓存大小
     *
     * @return
     */
    int size();

    /**
     * 可以构建出 {@link Cache} 实现类的工厂类的父类
     */
    interface Factory {

        /**
         * 构建一个 {@link Cache} 实现类
         *
         * @param cacheType
         * @return
         */
        @NonNull
        Cache build(CacheType cacheType);
    }
}
