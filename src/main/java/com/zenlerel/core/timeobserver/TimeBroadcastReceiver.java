package com.zenlerel.core.timeobserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by TimeObservable for TIME_TICK, TIME_CHANGED and TIMEZONE_CHANGED while it has
 * observers.
 */
public class TimeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TimeObservable.getInstance().notifyObservers(new TimeChangeBean(context, intent));
    }
}
