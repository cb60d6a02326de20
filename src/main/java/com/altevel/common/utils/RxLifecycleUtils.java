/*
 * Picks the RxLifecycle transformer for a view by checking whether it provides an Activity or a
 * Fragment lifecycle subject. The Activity check comes first, so a view implementing both binds to
 * Activity events.
 */
package com.altevel.common.utils;

import com.altevel.common.arch.mvp.IView;
import com.altevel.common.integration.lifecycle.ActivityLifecycleable;
import com.altevel.common.integration.lifecycle.FragmentLifecycleable;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

/**
 * 让请求随页面（SupportActivity / SupportFragment）的生命周期结束。
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (view instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) view).provideLifecycleSubject());
        } else if (view instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) view).provideLifecycleSubject());
        }
        // Any other view gets an exception, including null, since instanceof is false for it.
        throw new IllegalArgumentException("view isn't Lifecycleable: " + view);
    }
}
