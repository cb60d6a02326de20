/*
 * Keeps a list of observers and hands a data bean to them as a batch on one background thread.
 * Each observer then gets the bean either on that thread or posted to the main thread, depending
 * on its async flag. Registering, removing, clearing and the snapshot taken for each notification
 * all lock on this instance. After release() the list and executor are null, and each later call
 * logs an error and returns early.
 */
package com.zenlerel.core.baseobserver;

import android.text.TextUtils;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseObservable<T extends BaseBean> {

    /**
     * Type for an observer that gets every notification. Calls to notifyObservers without a type
     * also pass this value.
     */
    public static final int TYPE_NOTIFY_ALL = 0;

    /**
     * Volatile, so the null written by release() is visible to other threads, which check for it
     * before use.
     */
    protected volatile List<BaseObserver> observers;
    protected ExecutorService mThreadPool;

    public BaseObservable() {
        observers = new ArrayList<>();
        // One worker thread, so notification batches run one at a time in the order they were
        // submitted.
        mThreadPool = Executors.newSingleThreadExecutor();
    }

    protected void registerObserver(BaseObserver observer) {
        if (observer == null) {
            DebugLog.e("error ! observer is null so register fail");
            return;
        }
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            } else {
                observers.remove(observer);
                observers.add(observer);
            }
        }
    }

    protected boolean isRegistered(BaseObserver observer) {
        return observers.contains(observer);
    }

    /**
     * Matches by name alone, whatever the class. A null or empty name gives false.
     */
    protected boolean isRegistered(String observerName) {
        if (TextUtils.isEmpty(observerName)) {
            return false;
        }
        boolean isRegistered = false;
        if (observers.size() > 0) {
            for (BaseObserver o : observers) {
                if (observerName.equals(o.getObserverName())) {
                    isRegistered = true;
                    break;
                }
            }
        }
        return isRegistered;
    }

    protected void unRegisterObserver(BaseObserver observer) {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        synchronized (this) {
            observers.remove(observer);
        }
    }

    protected void deleteObservers() {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        synchronized (this) {
            observers.clear();
        }
    }

    protected int countObservers() {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return 0;
        }
        return observers.size();
    }

    /**
     * The list is cleared before it is nulled. After this the Observable cannot be reused.
     */
    protected void release() {
        deleteObservers();
        observers = null;
        mThreadPool = null;
    }

    protected void notifyObservers() {
        notifyObservers(null, TYPE_NOTIFY_ALL);
    }

    protected void notifyObservers(T data) {
        notifyObservers(data, TYPE_NOTIFY_ALL);
    }

    protected void notifyObservers(final T bean, final int type) {
        // Local copies, so a release() on another thread after this check cannot null them while
        // this method runs.
        final List<BaseObserver> list = observers;
        final ExecutorService pool = mThreadPool;
        if (list == null || pool == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }

        final BaseObserver[] arrays;
        // The list is copied under the lock, so the task iterates a fixed array. Observers added
        // or removed later do not affect this batch.
        synchronized (this) {
            final int size = list.size();
            arrays = new BaseObserver[size];
            list.toArray(arrays);
        }

        if (arrays != null && arrays.length > 0) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    for (final BaseObserver observer : arrays) {
                        // For example, an observer of type 2 gets notifyObservers(bean, 2) but not
                        // notifyObservers(bean), which passes 0. An observer of type 0 gets both.
                        if (observer.getType() == TYPE_NOTIFY_ALL) {
                            notifyChange(observer);
                        } else if (type == observer.getType()) {
                            notifyChange(observer);
                        }
                    }
                }

                public void notifyChange(final BaseObserver observer) {
                    // Async observers are called on the pool thread. Others are handed to
                    // ThreadUtils.runInMainThread.
                    if (observer.isAsync()) {
                        observer.Change(bean);
                    } else {
                        ThreadUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                observer.Change(bean);
                            }
                        });
                    }
                }
            });
        }
    }
}
