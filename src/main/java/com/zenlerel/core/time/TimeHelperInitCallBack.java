/*
 * Turns the observer's Change hook into onTimeInitialized with a plain long; a null bean becomes
 * time 0.
 */
package com.zenlerel.core.time;

import com.zenlerel.core.baseobserver.BaseObserver;

/**
 * 时间初始化回调：TimeHelper 每次同步网络时间后通知，time 为网络时间（ms），获取失败时不大于 0
 */
public abstract class TimeHelperInitCallBack extends BaseObserver<TimeHelper.TimeHelperInitializationBean> {

    @Override
    protected void Change(TimeHelper.TimeHelperInitializationBean bean) {
        onTimeInitialized(bean == null ? 0 : bean.time);
    }

    public abstract void onTimeInitialized(long time);
}
