package com.zenlerel.core.watcher;

/**
 * watcher 的状态
 */

public enum  WatcherState {
    /**
     * 待命状态
     */
    idle,
    /**
     * 正在处理
     */
    executing,
    /**
     * 销毁状态
     */
    release,
    /**
     * release is final. A released watcher accepts no more missions.
     */
    ;
}
