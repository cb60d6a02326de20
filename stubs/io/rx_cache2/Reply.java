// A small working replacement of the library RxCache (io.rx_cache2), written from the app's calls.
package io.rx_cache2;

/**
 * What a provider method emits: the data, from the cache or from the loader.
 */
public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
