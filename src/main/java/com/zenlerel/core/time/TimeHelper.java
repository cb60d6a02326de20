/*
 * Keeps a millisecond offset between the device clock and a reference time, so that getRealTime
 * returns the corrected time. A sync gets the reference time from a supplied TimeSynchronizer if
 * one is set. Otherwise it uses the default path, which fetches network time on a single
 * background thread, stores the offset through saveNetTime and then notifies the registered init
 * callbacks. setManualTime sets the offset from a given time instead of the network. init starts
 * the time event monitor, whose callback clears the offset and syncs again, and release stops it.
 */
package com.zenlerel.core.time;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlerel.core.baseobserver.BaseObservable;
import com.zenlerel.core.baseobserver.BaseObserver;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.utils.DebugLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Function: 时间处理类
 */
public class TimeHelper {
    public final static int UNINITIALIZED =0;//默认未初始化的状态
    public final static int INITIALIZATION_FROM_NET =1;//上次用网络时间同步初始化了
    public final static int INITIALIZATION_FROM_MANUAL =2;//上次用设定日期同步初始化了

    private String net_url="http://www.baidu.com";//默认百度
    /**
     * Volatile because the default sync writes it on the executor thread while getRealTime reads
     * it on the caller's thread.
     */
    private volatile long mTimeOffset;//与实际时间的差值ms

    private boolean isNetInitialized;
    private boolean isManualInitialized;
    /**
     * Stays 0 (UNINITIALIZED) until saveNetTime or setManualTime accepts a positive time; after
     * that it names whichever of the two set the current offset.
     */
    private int mLastInitialized;//1是网络初始化，2是手动初始化，参照  INITIALIZATION_FROM_NET  INITIALIZATION_FROM_MANUAL 常量

    private InitializationObservable mObservable=new InitializationObservable();//管理初始化监听

    /**
     * A single thread means that overlapping default syncs run one after another rather than in
     * parallel.
     */
    protected ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    private TimeSynchronizer mTimeSynchronizer; //同步监听

    /**
     * 获取当前校准后的时间
     */
    public long getRealTime(){
        // For example, if the reference time was 1,000,500 when the device read 1,000,000, the
        // offset is 500 and every later device reading is shifted forward by 500 ms.
        return System.currentTimeMillis()+mTimeOffset;
    }

    //生命周期管理
    private TimeEventMonitor mTimeEventMonitor=new TimeEventMonitor() {
        @Override
        public void TimeChange(Context context, Intent intent) {
            if (intent != null) {
                DebugLog.d(" time event action : " ,intent.getAction());
            }
            // Until the new sync stores an offset, getRealTime returns plain device time.
            mTimeOffset=0;//时间变化后清除差值并重新同步
            syncTime();
        }
    };

    /**
     * 初始化
     */
    public TimeHelper init(){
        // The monitor callback can only reset and resync the time after this has been called.
        mTimeEventMonitor.init();
        return this;
    }
    public void release(){
        mTimeEventMonitor.release();
    }

    /**
     * 默认提供的同步时间的线程，以及获取网络时间的操作
     */
    protected void defaultSyncTime(){
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //获取网络时间
                long nettime=getNetTime();
                DebugLog.d(" TimeHelper  net time :" , nettime);
                // notifyTime below gets the fetched value even when saveNetTime rejected it as not
                // positive, so callbacks have to check the time they receive.
                saveNetTime(nettime);
                //通知时间
                notifyTime(nettime);
            }
        });
    }

    /**
     * 通过网络获取时间
     */
    public long getNetTime(){
       return TimeUtil.getNetTime(net_url);
    }




    /**
     * 同步添加回调提供
     */
    public void syncTime(){
        // A custom synchronizer fully replaces the default fetch; the offset and the callbacks
        // change only if it calls saveNetTime or setManualTime and notifyTime itself.
        if(null!=mTimeSynchronizer){
            mTimeSynchronizer.syncTime();
        }else {
            //没有提供，使用默认的线程操作
            defaultSyncTime();
        }
    }

    /**
     * description: 提供基类notify
     */
    public TimeHelper notifyTime(long time) {
        // Wraps the time in a bean so that it fits the BaseObservable notification type.
        TimeHelperInitializationBean initializationBean=new TimeHelperInitializationBean();
        initializationBean.time=time;
        mObservable.notifyObservers(initializationBean);
        return this;
    }

    /**
     * 保存网络时间
     */
    public TimeHelper saveNetTime(long nettime){
        // A time of zero or less leaves the offset and both flags unchanged.
        if(nettime>0 ) {
            mTimeOffset = nettime - System.currentTimeMillis();
            DebugLog.d(" TimeHelper net time timeOffset :", mTimeOffset);
            isNetInitialized=true;
            mLastInitialized = INITIALIZATION_FROM_NET;
        }
        return this;
    }


    /**
     * 手动设置时间
     */
    public TimeHelper setManualTime(long manualtime){
        // Both flags can end up true; mLastInitialized tells which source set the current offset,
        // because each call overwrites it.
        if( manualtime>0 ){
            mTimeOffset=manualtime-System.currentTimeMillis();
            DebugLog.d(" TimeHelper manual time timeOffset :", mTimeOffset);
            isManualInitialized = true;
            mLastInitialized = INITIALIZATION_FROM_MANUAL;
        }
        return this;
    }



    public TimeHelper setNetURL(String url){
        // A null or empty URL keeps the previous address.
        if(!TextUtils.isEmpty(url))
            this.net_url= url;
        return this;
    }

    public boolean isNetInitialized(){
        return isNetInitialized;
    }

    public boolean isManualInitialized(){
        return isManualInitialized;
    }

    public int getLastInitialized(){
        return mLastInitialized;
    }

    /**
     * 注册初始化获取时间的回调
     */
    public  TimeHelper registerInitCallBack(TimeHelperInitCallBack callback){
        mObservable.registerObserver(callback);
        return this;
    }

    public  TimeHelper unRegisterInitCallBack(TimeHelperInitCallBack callback){
        mObservable.unRegisterObserver(callback);
        return this;
    }

    public TimeHelper setTimeSynchronizer(TimeSynchronizer timeSynchronizer){
        this.mTimeSynchronizer=timeSynchronizer;
        return this;
    }

    class TimeHelperInitializationBean extends BaseBean{
        long time;
    }

    /**
     *description: 初始标志的监听管理
     */
    class InitializationObservable extends BaseObservable<TimeHelperInitializationBean>{

        @Override
        public void registerObserver(BaseObserver observer) {
            super.registerObserver(observer);
        }

        @Override
        public void unRegisterObserver(BaseObserver observer) {
            super.unRegisterObserver(observer);
        }

        @Override
        public void notifyObservers(TimeHelperInitializationBean bean) {
            super.notifyObservers(bean);
        }
    }


}
