/*
 * Fixed-capacity cache wrapping an access-ordered LinkedHashMap, with its data methods
 * synchronized on the instance.
 */
package com.altevel.common.integration.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 最近最少使用缓存：条目数超过 maxSize 时移除最久未访问的条目。
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final int maxSize;
    private final LinkedHashMap<K, V> cache;

    public LruCache(int size) {
        this.maxSize = size;
        // The true flag orders entries by access, so get also counts as use. After each put,
        // removeEldestEntry drops the head once size exceeds maxSize. Example with maxSize 2: put
        // a, put b, get a, put c leaves a and c.
        this.cache = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K k) {
        return cache.get(k);
    }

    @Override
    public synchronized V put(K k, V v) {
        return cache.put(k, v);
    }

    @Override
    public synchronized V remove(K k) {
        return cache.remove(k);
    }

    @Override
    public synchronized boolean containsKey(K k) {
        return cache.containsKey(k);
    }

    @Override
    public synchronized void clear() {
        cache.clear();
    }

    @Override
    public synchronized Set<K> keySet() {
        // Returns the map's key view, so iterating it happens outside this lock.
        return cache.keySet();
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public synchronized int size() {
        return cache.size();
    }
}
