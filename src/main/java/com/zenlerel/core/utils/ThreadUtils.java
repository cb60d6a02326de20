/*
 * Runs Runnables on the main thread through one lazily created Handler bound to the main Looper,
 * which the post, delay and cancel methods share.
 */
package com.zenlerel.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务调度：所有任务投递到同一个主线程 Handler，所以取消时传入同一个 Runnable 即可移除
 */
public class ThreadUtils {

    private static Handler mMainHandler;

    private static synchronized Handler getMainHandler() {
        // synchronized keeps two threads from creating separate handlers on first use.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it.
     */
    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            // Runs here synchronously, so cancelRunnableInMainThread cannot stop it.
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runInMainThreadLater(Runnable runnable, long delayMillis) {
        // Always posts, even on the main thread, so the delay holds.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancelRunnableInMainThread(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }
}
