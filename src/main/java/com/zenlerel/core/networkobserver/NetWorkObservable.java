/*
 * Process-wide observable that relays connectivity changes to NetWorkObserver instances. A
 * receiver for CONNECTIVITY_ACTION is registered on the application context when the first
 * observer arrives and unregistered when the last one leaves, so it lives only while someone
 * listens. The instance is created lazily with double-checked locking on a volatile field. release
 * unregisters the receiver, clears observers and drops the instance, so the next getInstance
 * builds a fresh one.
 */
package com.zenlerel.core.networkobserver;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.baseobserver.BaseObservable;
import com.zenlerel.core.baseobserver.BaseObserver;
import com.zenlerel.core.utils.DebugLog;

public class NetWorkObservable extends BaseObservable<NetWorkChangeBean> {

    private NetWorkBroadcast mBroadcastReceiver;
    private static volatile NetWorkObservable mNetWorkObservable;

    private NetWorkObservable() {
    }

    public static NetWorkObservable getInstance() {
        if (mNetWorkObservable == null) {
            synchronized (NetWorkObservable.class) {
                if (mNetWorkObservable == null) {
                    mNetWorkObservable = new NetWorkObservable();
                }
            }
        }
        return mNetWorkObservable;
    }

    @Override
    public void release() {
        // The receiver is registered only while observers exist, so it is unregistered only in
        // that case.
        if (countObservers() != 0) {
            unregisterReceiver();
        }
        deleteObservers();
        mNetWorkObservable = null;
    }

    private void registerReceiver() {
        // The lock guards only creation of the receiver object; registration with the context
        // happens outside it.
        synchronized (NetWorkObservable.class) {
            if (mBroadcastReceiver == null) {
                mBroadcastReceiver = new NetWorkBroadcast();
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BaseApplication.getContext().registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterReceiver() {
        if (mBroadcastReceiver != null) {
            BaseApplication.getContext().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }


    public void registerObserver(NetWorkObserver observer) {
        if (observer == null) {
            DebugLog.e("error ! observer is null so register fail");
        } else {
            // A null observers list is taken as the sign that this observable has been released.
            if (observers == null) {
                DebugLog.e("error ! because this Observable is released");
            } else {
                // The count is checked before the add, so only the first observer triggers
                // receiver registration.
                if (countObservers() == 0) {
                    registerReceiver();
                }
                synchronized (this) {
                    if (!observers.contains(observer)) {
                        observers.add(observer);
                    } else {
                        // An observer already present is removed and added again, so it is held
                        // once rather than twice.
                        observers.remove(observer);
                        observers.add(observer);
                    }
                }
            }
        }
    }

    @Override
    public boolean isRegistered(BaseObserver observer) {
        return super.isRegistered(observer);
    }

    @Override
    public boolean isRegistered(String observerName) {
        return super.isRegistered(observerName);
    }

    public synchronized void unregisterObserver(NetWorkObserver observer) {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
        } else {
            observers.remove(observer);
            // Removing the last observer also unregisters the receiver; removing an absent
            // observer still runs this check.
            if (countObservers() == 0) {
                unregisterReceiver();
            }
        }
    }

    @Override
    protected void notifyObservers(NetWorkChangeBean arg) {
        super.notifyObservers(arg);
    }
}
