package com.zenlerel.core.networkobserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by NetWorkObservable for CONNECTIVITY_ACTION while it has observers.
 */
public class NetWorkBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetWorkObservable.getInstance().notifyObservers(new NetWorkChangeBean(intent));
    }
}
