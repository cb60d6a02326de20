package com.zenlerel.core.orderlytasks;

/**
 * A task that waits until it is ready: onWait starts the wait, notifyWakeup ends it, and after
 * getTimeout ms onTimeout runs and the task runs anyway.
 */
public interface Precondition {

    boolean isHasPrecondition();

    boolean isReady();

    void notifyWakeup();

    int getTimeout();

    void onTimeout();

    void onWait();
}
