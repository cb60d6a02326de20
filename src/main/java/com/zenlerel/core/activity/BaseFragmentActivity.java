/*
 * Base activity that forces landscape orientation and wires lifecycle steps into shared services.
 * It records itself in ActivityHolder while resumed and can register a network observer between
 * onStart and onStop. Each key event goes to TemporaryEventController before normal dispatch. The
 * setContentView overloads capture the root view, so focus-based resume/pause notices and
 * touch-mode callbacks can reach it. Subclasses switch these on or off through
 * isNeedObserveNetwork, isNeedListenTouchModeChange and automaticTemporaryEvent, and receive
 * onNetWorkChange and onTouchModeChanged. onStop also lets the controller release proxies tied to
 * this activity.
 */
package com.zenlerel.core.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.altevel.common.view.fabric.view.ViewLayerWrapper;
import com.zenlerel.core.networkobserver.NetWorkObservable;
import com.zenlerel.core.networkobserver.NetWorkObserver;
import com.zenlerel.core.utils.DebugLog;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseActivityWrapper {

    /**
     * Created lazily on the first onStart that wants network events and reused afterwards, so each
     * start/stop cycle registers and unregisters the same instance.
     */
    private NetWorkObserver mNetWorkObserver;
    /**
     * Set by each setContentView overload. While it is null, the focus notices in onResume/onPause
     * and touch-mode listening are skipped.
     */
    protected View mRootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only when the current one differs, which avoids a redundant
        // setRequestedOrientation call.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // isNeedObserveNetwork returns false by default, so a subclass must override it to receive
        // onNetWorkChange.
        if (isNeedObserveNetwork()) {
            if (mNetWorkObserver == null) {
                mNetWorkObserver = new NetWorkObserver(this.getClass()) {

                    @Override
                    public void netWorkChange(Intent intent) {
                        // Forwards to the activity's overridable hook rather than handling the
                        // intent here.
                        BaseFragmentActivity.this.onNetWorkChange(intent);
                    }
                };
            }
            NetWorkObservable.getInstance().registerObserver(mNetWorkObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isNeedObserveNetwork should return the same value here as in onStart, or the
        // registration made there is not undone.
        if ((isNeedObserveNetwork()) && (mNetWorkObserver != null)) {
            NetWorkObservable.getInstance().unregisterObserver(mNetWorkObserver);
        }
        // Marks every proxy tied to this activity as released; the controller drops them on its
        // next lookup or dispatch.
        TemporaryEventController.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isNeedListenTouchModeChange() && (mRootView != null)) {
            // Passes the cached instance from getOnTouchModeChangeListener, the same object added
            // in setContentView, which is what lets the removal match.
            mRootView.getViewTreeObserver().removeOnTouchModeChangeListener(getOnTouchModeChangeListener());
        }
    }

    protected boolean isNeedObserveNetwork() {
        return false;
    }

    protected void onNetWorkChange(Intent intent) {

    }

    @Override
    protected void onResume() {
        // Recorded before super.onResume, so registerEventProxy and dispatch already find this
        // activity as ActivityHolder's active one when they compare a proxy's activity against it.
        ActivityHolder.getInstance().holdActivity(this);
        if (mRootView != null) {
            // Only the currently focused view is told, and only when it is a ViewLayerWrapper.
            View view = mRootView.findFocus();
            if ((view != null) && (view instanceof ViewLayerWrapper)) {
                ((ViewLayerWrapper) view).setActivityResume(this);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mRootView != null) {
            View view = mRootView.findFocus();
            if ((view != null) && (view instanceof ViewLayerWrapper)) {
                ((ViewLayerWrapper) view).setActivityPause(this);
            }
        }
        super.onPause();
        // Cleared after super.onPause, mirroring onResume, which sets it before super.
        ActivityHolder.getInstance().releaseActivity();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees the event first. A true result skips the activity's normal key
        // dispatch entirely, including focused views.
        if (automaticTemporaryEvent()) {
            boolean result = TemporaryEventController.getInstance().dispatchKeyEvent(event);
            if (result) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        // Goes straight to normal dispatch and skips the proxy controller. The support library
        // calls this from its own dispatchKeyEvent, so it must not lead back there.
        return super.superDispatchKeyEvent(event);
    }

    /**
     * automatic dispatch temporary event
     *
     * @return true yes ; false no
     */
    protected boolean automaticTemporaryEvent() {
        return true;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        try {
            mRootView = view;
            DebugLog.d("setContentView mRootView:",mRootView);
            if (isNeedListenTouchModeChange() && (mRootView != null)) {
                mRootView.getViewTreeObserver().addOnTouchModeChangeListener(getOnTouchModeChangeListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        try {
            // A layout inflated from a resource ID becomes a child of the content frame, and child
            // 0 is taken as the root. If any step here throws, the error is only printed and
            // mRootView keeps its previous value.
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            int childCount = viewGroup.getChildCount();
            DebugLog.d("setContentView ChildCount:",childCount);
            mRootView = viewGroup.getChildAt(0);
            DebugLog.d("setContentView mRootView:",mRootView);
            if (isNeedListenTouchModeChange() && (mRootView != null)) {
                mRootView.getViewTreeObserver().addOnTouchModeChangeListener(getOnTouchModeChangeListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(@NonNull View view, @NonNull android.view.ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        try {
            mRootView = view;
            DebugLog.d("setContentView mRootView:",mRootView);
            if (isNeedListenTouchModeChange() && (mRootView != null)) {
                mRootView.getViewTreeObserver().addOnTouchModeChangeListener(getOnTouchModeChangeListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewTreeObserver.OnTouchModeChangeListener mOnTouchModeChangeListener;

    /**
     * Creates one listener lazily and returns that same instance on every call, so add and remove
     * refer to one object.
     */
    private ViewTreeObserver.OnTouchModeChangeListener getOnTouchModeChangeListener() {
        if (mOnTouchModeChangeListener == null) {
            mOnTouchModeChangeListener = new ViewTreeObserver.OnTouchModeChangeListener() {

                @Override
                public void onTouchModeChanged(boolean isInTouchMode) {
                    BaseFragmentActivity.this.onTouchModeChanged(isInTouchMode);
                }
            };
        }
        return mOnTouchModeChangeListener;
    }

    /**
     * Defaults to true, so every subclass gets onTouchModeChanged callbacks unless it overrides
     * this.
     */
    protected boolean isNeedListenTouchModeChange() {
        return true;
    }

    protected void onTouchModeChanged(boolean isInTouchMode) {

    }

    /**
     * 获取当前页面  mRootView 触摸模式
     *
     * @return true ; false no
     */
    protected boolean isInTouchMode() {
        boolean result = false;
        if (mRootView != null) {
            result = mRootView.isInTouchMode();
        } else {
            // Without a captured root, the window's decor view answers; the result is false only
            // if neither exists.
            final View decorView = getWindow().getDecorView();
            if (decorView != null) {
                result = decorView.isInTouchMode();
            }
        }
        return result;
    }

    /**
     * 可简化findViewById调用
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(@IdRes int id) {
        // E is inferred from the caller's assignment target, for example TextView t = getView(id).
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            DebugLog.e("Could not cast View to concrete class. ClassCastException : ", ex);
            throw ex;
        }
    }
}
