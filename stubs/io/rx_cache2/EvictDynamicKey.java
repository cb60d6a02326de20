// A small working replacement of the library RxCache (io.rx_cache2), written from the app's calls.
package io.rx_cache2;

/**
 * When evict is true, only the records under the call's dynamic key are dropped.
 */
public class EvictDynamicKey extends EvictProvider {
    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
