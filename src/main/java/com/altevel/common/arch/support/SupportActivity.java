/*
 * Activity that mirrors its lifecycle into a BehaviorSubject so RxLifecycle-style code can bind
 * work to it. A BehaviorSubject replays its latest event, so a late subscriber learns the current
 * state at once. Start-side events are sent after super returns and stop-side events before
 * calling super, so subscribers react while the activity is still in that state.
 */
package com.altevel.common.arch.support;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.altevel.common.integration.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * 所有页面的根 Activity，发出自己的生命周期事件，供 RxLifecycleUtils 绑定请求。
 */
public class SupportActivity extends AppCompatActivity implements ActivityLifecycleable {
    /**
     * Never completed or errored; DESTROY is the last event it emits.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Emitted before super.onPause so subscribers can stop work while the activity is still
        // resumed.
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy so bound streams end while the activity is still intact.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
