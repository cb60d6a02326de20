package com.zenlerel.core.time;

/**
 * 自定义时间同步，设置后替代 TimeHelper 默认的网络时间同步
 */
public interface TimeSynchronizer {

    void syncTime();
}
