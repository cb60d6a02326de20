// A small working replacement of the library RxCache (io.rx_cache2), written from the app's calls.
package io.rx_cache2;

/**
 * Keeps one record for each key and group pair of a provider method.
 */
public class DynamicKeyGroup {
    private final Object dynamicKey;
    private final Object group;

    public DynamicKeyGroup(Object dynamicKey, Object group) {
        this.dynamicKey = dynamicKey;
        this.group = group;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }

    public Object getGroup() {
        return group;
    }
}
