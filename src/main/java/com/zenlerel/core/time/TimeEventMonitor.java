/*
 * Subclasses receive TimeChange calls through one private TimeObserver that forwards each time
 * notification. init registers that observer with the shared TimeObservable and release
 * unregisters it, so release is what stops the calls.
 */
package com.zenlerel.core.time;

import android.content.Context;
import android.content.Intent;

import com.zenlerel.core.timeobserver.TimeObservable;
import com.zenlerel.core.timeobserver.TimeObserver;

/**
 * 时间事件监听：init 后每次时间广播（每分钟、时间被设置、时区改变）都回调 TimeChange
 */
public abstract class TimeEventMonitor {

    /**
     * A single instance is used for both register and unregister, so release removes exactly what
     * init added.
     */
    private final TimeObserver mTimeObserver = new TimeObserver() {
        @Override
        public void onTimeChange(Context context, Intent intent) {
            TimeChange(context, intent);
        }
    };

    public void init() {
        TimeObservable.getInstance().registerObserver(mTimeObserver);
    }

    public void release() {
        TimeObservable.getInstance().unregisterObserver(mTimeObserver);
    }

    public abstract void TimeChange(Context context, Intent intent);
}
