/*
 * Lets a canceled mission notify its owner so the owner can drop it.
 */
package com.zenlerel.core.watcher;

public interface Cancelable {
    
    void cancel(Mission mission);
}
