// A small working replacement of the library RxCache (io.rx_cache2), written from the app's calls.
package io.rx_cache2;

/**
 * Keeps one record for each key of a provider method.
 */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
