package com.zenlerel.core.view.widget.ass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Values in use, by key, and a pool of recycled values to hand out again.
 */
public class Recycler<K, V> {

    private final Map<K, V> mUsing = new HashMap<>();
    private final LinkedList<V> mRecycled = new LinkedList<>();

    public void putUsing(K key, V value) {
        mUsing.put(key, value);
    }

    public boolean isUsing(K key) {
        return mUsing.containsKey(key);
    }

    public V getUsing(K key) {
        return mUsing.get(key);
    }

    /**
     * A copy, so keys can be recycled while it is walked.
     */
    public Set<K> getUsingKeySet() {
        return new LinkedHashSet<>(mUsing.keySet());
    }

    /**
     * Moves the value of key from use to the pool and returns it.
     */
    public V recycle(K key) {
        V value = mUsing.remove(key);
        if (value != null) {
            mRecycled.add(value);
        }
        return value;
    }

    public void recycleUsing() {
        for (K key : new ArrayList<>(mUsing.keySet())) {
            recycle(key);
        }
    }

    /**
     * A recycled value, taken out of the pool, or null when the pool is empty.
     */
    public V getRecycled() {
        return mRecycled.poll();
    }

    public void clear() {
        mUsing.clear();
        mRecycled.clear();
    }
}
