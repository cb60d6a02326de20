package com.zenlerel.core.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that is resumed now (BaseFragmentActivity holds it on resume and releases it
 * on pause). Weakly held, so a finished activity is not kept.
 */
public class ActivityHolder {

    private static final ActivityHolder mInstance = new ActivityHolder();

    private WeakReference<Activity> mActivity;

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return mInstance;
    }

    public void holdActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void releaseActivity() {
        mActivity = null;
    }

    public Activity getActiveActivity() {
        return mActivity == null ? null : mActivity.get();
    }
}
