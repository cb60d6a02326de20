/*
 * Keeps an ordered list of live Activities, guarded by the instance lock. It also shows toasts on
 * the main thread for messages posted from any thread.
 */
package com.altevel.common.integration;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.altevel.common.utils.Utils;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录存活的 Activity（最后加入的为栈顶），并在主线程处理 post 来的提示消息。
 */
public class AppManager {
    /**
     * Toast，obj 为文字，arg1 为 1 时显示较长时间。
     */
    public static final int SHOW_TOAST = 5004;
    /**
     * Bound to the main looper, so post can be called from a background thread and the toast still
     * shows on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final List<Activity> mActivityList = new LinkedList<>();

    public static void post(Message msg) {
        // The message is read later on the main thread, so the caller must not change or recycle
        // it after posting. For SHOW_TOAST, obj must be a String; other what values are ignored.
        MAIN_HANDLER.post(() -> {
            if (msg.what == SHOW_TOAST && msg.obj != null) {
                Toast.makeText(Utils.getApp(), (String) msg.obj,
                        msg.arg1 == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicate adds are ignored, so an Activity keeps its first position.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        // Returns null when the list is empty, otherwise the most recently added Activity still
        // present.
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }
}
