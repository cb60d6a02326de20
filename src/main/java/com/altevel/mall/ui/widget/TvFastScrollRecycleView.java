/*
 * Turns D-pad up and down presses into pixel-based smooth scrolls of this list, and a held key
 * jumps farther than a single press. onKeyDown sends each up or down event to a helper, which
 * picks a scroll distance and an interpolator from the event's repeat count. The event is then
 * still passed to RecyclerView, so its normal key handling also runs. A separate public helper
 * estimates how far a linear list has scrolled, working from its first visible child.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.altevel.common.utils.DensityUtil;
import com.altevel.common.utils.Utils;

import timber.log.Timber;

/**
 * 按键长按时实现快速滚动的RecyclerView
 */
public class TvFastScrollRecycleView extends RecyclerView {
    public TvFastScrollRecycleView(Context context) {
        super(context);
    }

    public TvFastScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TvFastScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For up and down, the custom smooth scroll runs first and the superclass still gets the
     * event, so default focus movement is kept. Other keys fall straight through to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_UP:
                scrollToTop(event);
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                scrollToBottom(event);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 向上
     * @param event
     */
    private void scrollToTop(KeyEvent event) {
        Timber.i("RepeatCount_" + event.getRepeatCount());
        Interpolator interpolator;
        int scrollY;
        // The repeat count grows while the key is held. From a count of 4 onward the list jumps a
        // full screen height and slows at the end. Before that it moves a third of the screen at
        // constant speed: on a 1080 px tall screen, 360 px per press, then 1080 px once held.
        if (event.getRepeatCount() > 3) {
            interpolator = new DecelerateInterpolator();
            scrollY = DensityUtil.getScreenHeight(Utils.getApp());
        } else {
            scrollY = getManualScrollY();
            interpolator = new LinearInterpolator();
        }
        // A negative dy moves the content back toward its start.
        smoothScrollBy(0, -scrollY,interpolator);
    }

    /**
     * 向下
     * @param event
     */
    private void scrollToBottom(KeyEvent event) {
        Timber.i("RepeatCount_" + event.getRepeatCount());
        Interpolator interpolator;
        int scrollY;
        // Scrolling down waits longer before speeding up: the full-screen jump needs a repeat
        // count above 5, versus above 3 for scrolling up.
        if (event.getRepeatCount() > 5){
            interpolator = new DecelerateInterpolator();
            scrollY = DensityUtil.getScreenHeight(Utils.getApp());
        }else{
            scrollY = getManualScrollY();
            interpolator = new LinearInterpolator();
        }
        smoothScrollBy(0, scrollY,interpolator);
    }

    /**
     * The step for a single press is one third of the screen height, truncated by integer
     * division; for example 1920 / 3 = 640 and 1000 / 3 = 333.
     */
    private int getManualScrollY(){
        return DensityUtil.getScreenHeight(Utils.getApp())/3;
    }

    /**
     * Estimates the vertical scroll offset by assuming every item is as tall as the first visible
     * one. It returns 0 when that view isn't laid out yet and -1 for other layout managers.
     * Example: position 5, item height 200, top -40 gives 5 * 200 - (-40) = 1040.
     */
    public int getScrollYDistance() {
        // 如果是LinearLayoutManager管理器
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            // 根据第一个可见的Item的位置/条目 计算总距离(可见条目 * Item条目的高度 - Item堆栈剩余可见的高度)
            // 获取第一条可见条目的位置
            int position = layoutManager.findFirstVisibleItemPosition();
            // 根据位置,去获取当前显示的View
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            if (firstVisibleChildView == null) {
                return 0;
            }
            // 获取当前View的高度
            int itemHeight = firstVisibleChildView.getHeight();
            // 滚动的距离 = 滚动条目部分 + 当前显示View滚动的距离
            return (position) * itemHeight - firstVisibleChildView.getTop();
        }
        // 如果不是LinearLayoutManager, 距离则为-1
        return -1;
    }
}
