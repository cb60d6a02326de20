package com.zenlerel.core.watcher;

/**
 * watcher 的回调接口
 */

public interface WatcherCallBack {

    /**
     * 所有的 Mission 均已处理完
     * 可以通过 {@link com.zenlerel.core.watcher.MissionWatcher#isContainsMission(Mission)}
     * 判断是否有 Mission 没有处理完毕
     */
    public void MissionsCompleted();

}
