/*
 * Caches the terminal configuration and the terminal channel lookup, each per key and evictable on
 * demand. The channel result lasts one day.
 */
package com.altevel.mall.net.cache;

import com.altevel.mall.mvp.model.entity.StbResult;
import com.altevel.mall.mvp.model.entity.TerminalResult;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Expirable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.concurrent.TimeUnit;

public interface ConfigCache {
    /**
     * Kept 12 hours per key, and Expirable(false) keeps it from being evicted when the cache is
     * full.
     */
    @Expirable(false)
    @LifeCache(duration = 12, timeUnit = TimeUnit.HOURS)
    Observable<Reply<TerminalResult>> getTerminalDomain(Observable<TerminalResult> terminalResultObservable, DynamicKey key, EvictProvider evictProvider);

    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<Reply<StbResult>> getTerminalChannel(Observable<StbResult> terminalResultObservable, DynamicKey key, EvictProvider evictProvider);

}
