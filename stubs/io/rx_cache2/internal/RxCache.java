// A small working replacement of the library RxCache (io.rx_cache2), written from the app's calls.
package io.rx_cache2.internal;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

/**
 * An in-memory cache behind provider interfaces such as CommonCache. Each provider method takes
 * its loader Observable first, then an optional DynamicKey or DynamicKeyGroup and an optional
 * EvictProvider. A record is kept by method name, key and group, and served while younger than
 * the method's LifeCache; otherwise the loader runs and its data is stored. When the loader fails
 * and useExpiredDataIfLoaderNotAvailable is on, an expired record is served instead.
 */
public final class RxCache {
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Map<String, Map<List<String>, Record>> records = new ConcurrentHashMap<>();

    private RxCache(Builder builder) {
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    /**
     * Returns an implementation of the provider interface backed by this cache.
     */
    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : provide(method, args));
    }

    @SuppressWarnings("unchecked")
    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<Object> loader = (Observable<Object>) args[0];
        Object key = null;
        Object group = null;
        EvictProvider evictProvider = null;
        for (Object arg : args) {
            if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof DynamicKeyGroup) {
                key = ((DynamicKeyGroup) arg).getDynamicKey();
                group = ((DynamicKeyGroup) arg).getGroup();
            } else if (arg instanceof EvictProvider) {
                evictProvider = (EvictProvider) arg;
            }
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Map<List<String>, Record> methodRecords = records.computeIfAbsent(method.getName(), name -> new ConcurrentHashMap<>());
        List<String> recordKey = Arrays.asList(String.valueOf(key), String.valueOf(group));
        EvictProvider evict = evictProvider;
        return Observable.defer(() -> {
            if (evict != null && evict.evict()) {
                if (evict instanceof EvictDynamicKey) {
                    methodRecords.keySet().removeIf(k -> k.get(0).equals(recordKey.get(0)));
                } else {
                    methodRecords.clear();
                }
            }
            Record record = methodRecords.get(recordKey);
            if (record != null && System.currentTimeMillis() - record.time < lifeMillis) {
                return Observable.just(new Reply<>(record.data));
            }
            return loader
                    .map(data -> {
                        methodRecords.put(recordKey, new Record(data));
                        return new Reply<>(data);
                    })
                    .onErrorResumeNext((Throwable e) -> record != null && useExpiredDataIfLoaderNotAvailable
                            ? Observable.just(new Reply<>(record.data)) : Observable.error(e));
        });
    }

    private static class Record {
        final Object data;
        final long time = System.currentTimeMillis();

        Record(Object data) {
            this.data = data;
        }
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
