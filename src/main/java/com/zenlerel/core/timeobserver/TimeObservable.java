/*
 * Process-wide singleton that holds a list of TimeObserver instances and a broadcast receiver for
 * the minute tick, time set and timezone change actions. The receiver is registered on the
 * application context when the first observer is added, and unregistered when the last one is
 * removed or on release, so it is registered only while observers exist. release also clears the
 * singleton reference, so the next getInstance builds a fresh instance.
 */
package com.zenlerel.core.timeobserver;

import android.content.Intent;
import android.content.IntentFilter;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.baseobserver.BaseObservable;
import com.zenlerel.core.baseobserver.BaseObserver;
import com.zenlerel.core.utils.DebugLog;

/**
 * Function: 时间被观察者类
 */
public class TimeObservable extends BaseObservable<TimeChangeBean> {

    private static TimeObservable mTimeObservable ;
    private TimeBroadcastReceiver mTimeBroadcastReceiver;


    private TimeObservable(){

    }

    /**
     * 单例获取当前对象
     */
    public static TimeObservable getInstance(){
        // Double-checked locking: the unlocked check skips the lock once an instance exists, and
        // the locked check stops two threads from each creating one.
        if(null==mTimeObservable){
            synchronized (TimeObservable.class){
                if(null==mTimeObservable){
                    mTimeObservable=new TimeObservable();
                }
            }
        }
        return mTimeObservable;
    }


    @Override
    public void release(){
        // A count of zero means unregisterObserver has already unregistered the receiver, so it is
        // not unregistered a second time.
        if(0!=countObservers()){
            unregisterReceiver();
        }
        deleteObservers();
        mTimeObservable=null;
    }

    /**
     * 注册事件监听
     */
    private void registerReceiver() {
        synchronized (TimeObservable.class) {
            // The receiver is reused if it already exists and is created only when it is missing.
            if (null == mTimeBroadcastReceiver ) {
                mTimeBroadcastReceiver = new TimeBroadcastReceiver();
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);//监听方式  时间每分钟变化
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);//时间被设置了
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);//时区被改变
        //注册时间广播接收器
        BaseApplication.getContext().registerReceiver(mTimeBroadcastReceiver, intentFilter);

    }

    /**
     * 取消事件监听
     */
    private void unregisterReceiver() {
        // Clearing the field after unregistering makes a repeated call do nothing.
        if (null != mTimeBroadcastReceiver) {
            BaseApplication.getContext().unregisterReceiver(mTimeBroadcastReceiver);
            mTimeBroadcastReceiver = null;
        }
    }


    public void registerObserver(TimeObserver timeObserver) {
        if (null == timeObserver) {
            DebugLog.e("error ! observer is null so register fail");
        } else if (null==observers) {
            DebugLog.e("error ! because this Observable is released");
        } else {
            // The count is taken before the add, so only the first observer triggers registration.
            if (0 == countObservers()) {
                registerReceiver();
            }
            synchronized (this) {
                if (!(observers.contains(timeObserver))) {
                    observers.add(timeObserver);

                } else {//已经注册,修改优先级
                    // Removing and re-adding moves an already registered observer to the end of
                    // the list instead of adding a duplicate.
                    observers.remove(timeObserver);
                    observers.add(timeObserver);
                }
            }
        }
    }

    @Override
    public boolean isRegistered(BaseObserver timeObserver) {
        return super.isRegistered(timeObserver);
    }

    @Override
    public boolean isRegistered(String name) {
        return super.isRegistered(name);
    }

    public synchronized void unregisterObserver(TimeObserver timeObserver) {
        if (null==observers) {
            DebugLog.e("error ! because this Observable is released");
        } else {
            observers.remove(timeObserver);
            // Removing the last observer also releases the broadcast receiver.
            if (0 == countObservers()) {
                unregisterReceiver();
            }
        }
    }

    @Override
    protected void notifyObservers(TimeChangeBean bean) {
        super.notifyObservers(bean);
    }

}
