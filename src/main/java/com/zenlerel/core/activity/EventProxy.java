package com.zenlerel.core.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * TemporaryEventController 事件处理器， 在Activity、Fragment等 监听的都是当前处于操作的Activity或 Fragment。
 * 在某些场景下需要优先响应因此提供此类
 * <p>
 * <p>
 * 1. dispatchKeyEvent 此方法 当前Activity 会自动拦截
 * 2. 生命周期方法 {@link Activity#onStop()} 此方法时 {@link #mActivity} 为该Activity的proxy 会被释放
 * <p>
 * 这里特意将区别出 EventProxy 而不使用 Event,目前只兼容 dispatchKeyEvent 这一种事件
 */

public abstract class EventProxy {

    /**
     * Name is the proxy's identity: equals and hashCode compare only the name and the exact class.
     */
    private String mEventProxyName;
    /**
     * EventProxy所依赖的Activity
     */
    private Activity mActivity;

    /**
     * NONE_KEY_CODE (-1) means the proxy receives every key code.
     */
    private int mKeyCode = NONE_KEY_CODE;
    private boolean mIsMultipleEvents;//一次性消费还是多次消费 false是一次性  true 是多次消费
    private boolean isFinish;//是否完结 是最终行为
    private boolean isReleased;//该EventProxy是否被释放掉，若释放掉则无法进行消费
    private boolean mIsMultipleActions;//是都消费down 和 up 两个事件 或者仅消费 down 事件

    /**
     * Larger numbers are dispatched first. The default is MEDIUM_PRIORITY.
     */
    private int mPriority = MEDIUM_PRIORITY;//事件优先级

    public static final int HIGH_PRIORITY = 100;//高优先级
    public static final int MEDIUM_PRIORITY = 50;//中优先级
    public static final int LOW_PRIORITY = 0;//低优先级

    public static final int NONE_KEY_CODE = -1;//无事件

    public
    @SuppressWarnings("unused")
    EventProxy() {
        this((Activity) null);
    }

    public EventProxy(Activity activity) {
        this(activity, NONE_KEY_CODE);
    }

    public EventProxy(int keyCode) {
        this((Activity) null, keyCode);
    }

    public EventProxy(Activity activity, int keyCode) {
        this(activity, keyCode, MEDIUM_PRIORITY);
    }

    public EventProxy(int keyCode, int priority) {
        this((Activity) null, keyCode, priority);
    }

    public EventProxy(Activity activity, int keyCode, int priority) {
        this(activity, null, keyCode, priority);
    }

    public EventProxy(String eventName) {
        this(null, eventName);
    }

    public EventProxy(Activity activity, String eventName) {
        this(activity, eventName, NONE_KEY_CODE);
    }


    public EventProxy(String eventName, int keyCode) {
        this(null, eventName, keyCode);
    }

    public EventProxy(Activity activity, String eventName, int keyCode) {
        this(activity, eventName, keyCode, MEDIUM_PRIORITY);
    }

    public EventProxy(String eventName, int keyCode, int priority) {
        this(null, eventName, keyCode, priority);
    }

    /**
     * @param activity  {@link EventProxy} 所依赖的Activity
     * @param eventName {@link EventProxy} 事件名称 为唯一标识 传入为空时 会自动创建一个随机名称
     * @param keyCode   KeyEvent 事件控制 为{@link #NONE_KEY_CODE}时 可多次消费
     * @param priority  事件优先级
     */
    public EventProxy(Activity activity, String eventName, int keyCode, int priority) {
        mActivity = activity;
        mKeyCode = keyCode;
        if (TextUtils.isEmpty(eventName)) {
            // Random names fall in 0..99999, so two unnamed proxies can get the same name. They
            // then count as equal, and the second cannot be registered.
            mEventProxyName = String.valueOf((int) (Math.random() * 100000));
        } else {
            this.mEventProxyName = eventName;
        }
        mPriority = priority;
        // With no key code the proxy defaults to multiple events. With a specific key code it is
        // one-shot (removed after first handling) unless setIsMultipleEvents(true) is called.
        if (mKeyCode == NONE_KEY_CODE) {
            setIsMultipleEvents(true);
        }
    }

    /**
     * Return true to consume the key. That stops lower-priority proxies and the activity's own
     * dispatch.
     */
    public abstract boolean dispatchKeyEvent(int keyCode, KeyEvent event);

    /**
     * 该{@link EventProxy} 是否可被 mutil consumer
     *
     * @return true yes ; false no
     */
    public boolean isMultipleEvents() {
        return mIsMultipleEvents;
    }

    /**
     * 该{@link EventProxy} 是否可被 mutil consumer
     * <p>
     * 可直接在此处进行设置，默认情况 使用了mKeyCode即为false
     *
     * @param isMultiple true yes ; false no
     */
    public EventProxy setIsMultipleEvents(boolean isMultiple) {
        this.mIsMultipleEvents = isMultiple;
        return this;
    }

    /**
     * 该{@link EventProxy} 是否结束
     *
     * @return true yes ; false no
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * 表示该{@link EventProxy} 已完成最终事件，则将被自动 remove
     */
    public void finish() {
        isFinish = true;
    }

    /**
     * 该{@link EventProxy} 是否多操作
     *
     * @return true yes ; false no
     */
    public boolean isMultipleActions() {
        return mIsMultipleActions;
    }

    /**
     * 该{@link EventProxy} 是否多操作,仅 {@link #isMultipleEvents()} 为true 才有用
     *
     * @param isMultipleActions false 【默认】 仅处理ACTION_DOWN 事件； true 处理Key事件全部
     */
    public EventProxy setMultipleActions(boolean isMultipleActions) {
        // Only takes effect when multiple events is already true, so call
        // setIsMultipleEvents(true) first. Otherwise only ACTION_DOWN is delivered.
        if (this.mIsMultipleEvents) {
            this.mIsMultipleActions = isMultipleActions;
        }
        return this;
    }

    /**
     * 是否存在keyCode 不存在 则需要自行处理其他事件
     *
     * @return true yes ;false no
     */
    boolean isHasKeyCode() {
        return mKeyCode != NONE_KEY_CODE;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    /**
     * 事件生命周期所依赖地Activity
     */
    Activity getActivity() {
        return mActivity;
    }


    /**
     * 是否依赖Activity 便于判断 何时销毁
     *
     * @return true yes ; false no
     */
    public boolean isDependentActivity() {
        return mActivity != null;
    }

    /**
     * 该{@link EventProxy} 名称
     */
    public String getEventProxyName() {
        return mEventProxyName;
    }


    public EventProxy setEventProxyName(String eventProxyName) {
        // An empty name is ignored and the current name kept. Renaming a registered proxy changes
        // which list entry equals and remove match.
        if (TextUtils.isEmpty(eventProxyName)) return this;
        this.mEventProxyName = eventProxyName;
        return this;
    }

    /**
     * 该{@link EventProxy } 是否释放资源 即{@link EventProxy } 是否被 remove
     *
     * @return true yes ; false no
     */
    public boolean isReleased() {
        return isReleased;
    }

    /**
     * 被{@link TemporaryEventController}管理, 切忌勿自行改动
     */
    void released() {
        isReleased = true;
        // Dropping the activity also makes isDependentActivity false from now on.
        mActivity = null;
    }

    /**
     * 事件优先级
     *
     * @return 数字越大优先级越高
     */
    public int getPriority() {
        return mPriority;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventProxy that = (EventProxy) o;

        if (mEventProxyName != null ? !mEventProxyName.equals(that.mEventProxyName) : that.mEventProxyName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mEventProxyName != null ? mEventProxyName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EventProxy{" +
                "mEventProxyName='" + mEventProxyName + '\'' +
                ", mActivity=" + mActivity +
                ", mKeyCode=" + mKeyCode +
                ", mIsMultipleEvents=" + mIsMultipleEvents +
                ", isFinish=" + isFinish +
                ", isReleased=" + isReleased +
                ", mIsMultipleActions=" + mIsMultipleActions +
                ", mPriority=" + mPriority +
                '}';
    }
}
