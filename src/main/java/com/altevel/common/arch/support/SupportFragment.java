/*
 * Fragment that mirrors its ten lifecycle stages, ATTACH through DETACH, into a BehaviorSubject
 * for RxLifecycle-style binding, and offers a back-press hook. As in SupportActivity, start-side
 * events follow super and stop-side events precede it, so subscribers see each stop-side event
 * while the fragment is still in that state.
 */
package com.altevel.common.arch.support;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.altevel.common.integration.lifecycle.FragmentLifecycleable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * 所有 Fragment 的根，发出自己的生命周期事件，并可处理返回键。
 */
public class SupportFragment extends Fragment implements FragmentLifecycleable {
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        // final so every subclass exposes the same subject that the overrides below feed.
        return mLifecycleSubject;
    }

    /**
     * 返回键交给当前 Fragment 时调用，返回 true 表示已处理。
     */
    public boolean onBackPressedSupport() {
        // Default false means the fragment did not handle back, so the caller handles it.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent from onViewCreated, which the fragment manager calls only after
        // onCreateView returned a view.
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Sent before super so streams bound to the view end while it still exists.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Last event emitted; the subject is never completed.
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
