/*
 * Process-wide registry of EventProxy objects that get first look at key events before an
 * activity's normal dispatch. Proxies are kept in a list sorted by ascending priority, and
 * dispatchKeyEvent walks it from the end, so higher priorities act first. Finished or released
 * proxies are not removed at once. The lookups, isRegistered and dispatch drop them when they meet
 * them, and onActivityStop only flags the proxies of a stopped activity. Identity follows
 * EventProxy.equals, which compares names only, so two objects with the same name count as one.
 */
package com.zenlerel.core.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenlerel.core.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TemporaryEventController implements Comparator<EventProxy> {

    /**
     * Re-sorted by compare after each add. The null checks throughout treat a null list as a
     * released controller.
     */
    protected List<EventProxy> mEventProxies = new ArrayList<>();

    private static volatile TemporaryEventController mTemporaryEventController;

    private TemporaryEventController() {
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly
     * constructed instance.
     */
    public static TemporaryEventController getInstance() {
        if (mTemporaryEventController == null) {
            synchronized (TemporaryEventController.class) {
                if (mTemporaryEventController == null) {
                    mTemporaryEventController = new TemporaryEventController();
                }
            }
        }
        return mTemporaryEventController;
    }

    public boolean registerEventProxy(EventProxy eventProxy) {
        if (eventProxy == null) {
            DebugLog.e("error ! eventProxy is null so register fail");
            return false;
        }

        // A proxy bound to an activity can be registered only while that activity is
        // ActivityHolder's active one. Proxies with no activity skip this check.
        if (eventProxy.isDependentActivity() && !eventProxy.getActivity().equals(ActivityHolder.getInstance().getActiveActivity())) {
            DebugLog.e("error ! eventProxy register fail because dependent Activity not active");
            return false;
        }

        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return false;
        }

        // Matches by name and first purges a finished or released entry with that name, so a fresh
        // proxy can then take the name. Only a live duplicate blocks registration.
        if (isRegistered(eventProxy)) {
            DebugLog.e("error ! register EventProxy fail because is exist");
            return false;
        }

        synchronized (this) {
            mEventProxies.add(eventProxy);
            // Collections.sort is stable, so proxies of equal priority keep insertion order.
            // Because dispatch runs from the end, the most recently registered of them is offered
            // the event first.
            Collections.sort(mEventProxies, this);
        }
        return true;
    }

    public void unRegisterEventProxy(EventProxy eventProxy) {

        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return;
        }

        if (eventProxy == null) {
            DebugLog.e("error ! because eventProxy is null");
            return;
        }
        // The object passed in is marked released. Removal matches by name, so if a different
        // stored object shares that name, that stored object is the one taken out.
        eventProxy.released();
        mEventProxies.remove(eventProxy);
    }

    public void unRegisterEventProxy(String eventProxyName) {
        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return;
        }

        if (TextUtils.isEmpty(eventProxyName)) {
            return;
        }

        if (mEventProxies.size() <= 0) {
            return;
        }

        for (EventProxy eventProxy : mEventProxies) {
            if (eventProxyName.equals(eventProxy.getEventProxyName())) {
                // Returning straight after removal keeps the for-each loop from continuing over a
                // list it has just changed.
                unRegisterEventProxy(eventProxy);
                return;
            }
        }
    }

    public EventProxy getEventProxy(String eventProxyName) {
        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return null;
        }

        if (TextUtils.isEmpty(eventProxyName)) {
            return null;
        }

        if (mEventProxies.size() <= 0) {
            return null;
        }

        for (EventProxy eventProxy : mEventProxies) {
            if (eventProxyName.equals(eventProxy.getEventProxyName())) {
                // A stale entry found by name is removed and reported as absent rather than
                // returned.
                if (eventProxy.isFinish() || eventProxy.isReleased()) {
                    unRegisterEventProxy(eventProxy);
                    return null;
                } else {
                    return eventProxy;
                }
            }
        }
        return null;
    }

    public boolean isRegistered(EventProxy eventProxy) {
        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return false;
        }
        // indexOf uses EventProxy.equals, so the stored entry may be a different object that only
        // shares the name. The stored entry's state, not the argument's, decides the result.
        int index = mEventProxies.indexOf(eventProxy);
        if (index >= 0) {
            EventProxy storedEventProxy = mEventProxies.get(index);
            if (storedEventProxy.isFinish() || storedEventProxy.isReleased()) {
                unRegisterEventProxy(storedEventProxy);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean isRegistered(String eventProxyName) {
        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return false;
        }

        if (TextUtils.isEmpty(eventProxyName)) {
            return false;
        }

        if (mEventProxies.size() <= 0) {
            return false;
        }

        for (EventProxy eventProxy : mEventProxies) {
            if (eventProxyName.equals(eventProxy.getEventProxyName())) {
                if (eventProxy.isFinish() || eventProxy.isReleased()) {
                    unRegisterEventProxy(eventProxy);
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public void clear() {
        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return;
        }
        // Entries are dropped without released() being called, so their isReleased stays false.
        mEventProxies.clear();
    }

    void onActivityStop(Activity activity) {
        if ((mEventProxies != null) && (mEventProxies.size() > 0)) {
            for (EventProxy eventProxy : mEventProxies) {
                // Only flags the proxies and removes nothing, so the list is not changed during
                // iteration. Removal waits for the next dispatch or lookup.
                if (eventProxy.isDependentActivity() && (eventProxy.getActivity().equals(activity))) {
                    eventProxy.released();
                }
            }
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            DebugLog.e("error ! key event is null");
            return false;
        }
        if (mEventProxies == null) {
            DebugLog.e("error ! because this TemporaryEventController is released");
            return false;
        }
        if (mEventProxies.size() == 0) {
            DebugLog.d("event proxies size 0");
            return false;
        }
        DebugLog.d("TemporaryEventController dispatchKeyEvent keyCode :?; action :?", event.getKeyCode(), event.getAction());

        int size;
        EventProxy[] eventProxieArrays;
        // A snapshot is taken under the lock, so proxies unregistered during the loop, including
        // by their own callbacks, do not disturb iteration.
        synchronized (this) {
            size = mEventProxies.size();
            eventProxieArrays = new EventProxy[size];
            mEventProxies.toArray(eventProxieArrays);
        }
        DebugLog.d("dispatchKeyEvent eventProxy size:", size);
        if ((eventProxieArrays != null) && (eventProxieArrays.length > 0)) {
            // 从优先级最高的一端开始分发
            for (int i = eventProxieArrays.length - 1; i >= 0; i--) {
                EventProxy eventProxy = eventProxieArrays[i];
                if (eventProxy != null) {
                    DebugLog.d("dispatchKeyEvent eventProxy number:?; detail :?", i, eventProxy);
                    if (eventProxy.isFinish()) {
                        unRegisterEventProxy(eventProxy);
                        DebugLog.d("dispatchKeyEvent eventProxy is finish , name is:", eventProxy.getEventProxyName());
                        continue;
                    }
                    if (eventProxy.isReleased()) {
                        unRegisterEventProxy(eventProxy);
                        DebugLog.d("dispatchKeyEvent eventProxy is released , name is:", eventProxy.getEventProxyName());
                        continue;
                    }

                    // A proxy without a key code is offered every key; one with a key code is
                    // offered only that key.
                    if ((eventProxy.isHasKeyCode() && (event.getKeyCode() == eventProxy.getKeyCode())) || (!eventProxy.isHasKeyCode())) {

                        boolean isDispatched = false;
                        boolean isConsumed = false;
                        // Unless multiple actions are enabled, only ACTION_DOWN reaches the proxy,
                        // and an ACTION_UP for its key passes by without dispatch.
                        if (((!eventProxy.isMultipleActions()) && (event.getAction() == KeyEvent.ACTION_DOWN)) || (eventProxy.isMultipleActions())) {

                            if (eventProxy.isDependentActivity()) {
                                if (eventProxy.getActivity().equals(ActivityHolder.getInstance().getActiveActivity())) {
                                    isDispatched = true;
                                    isConsumed = eventProxy.dispatchKeyEvent(event.getKeyCode(), event);
                                } else {
                                    // The proxy's activity is no longer active, so the proxy is
                                    // finished and the check below removes it in this same pass.
                                    eventProxy.finish();
                                    DebugLog.d("dispatchKeyEvent eventProxy dependent activity no active, name is:", eventProxy.getEventProxyName());
                                }
                            } else {
                                isDispatched = true;
                                isConsumed = eventProxy.dispatchKeyEvent(event.getKeyCode(), event);
                            }
                        }
                        // Worked example: a proxy built with KEYCODE_BACK has isMultipleEvents
                        // false, because only NONE_KEY_CODE turns it on. On the first BACK down it
                        // is dispatched and then removed, whether or not it consumed the event.
                        if ((isDispatched && (!eventProxy.isMultipleEvents())) || (eventProxy.isFinish())) {
                            DebugLog.d("dispatchKeyEvent eventProxy is unRegister :", eventProxy);
                            unRegisterEventProxy(eventProxy);
                        }
                        // The first proxy that consumes the event stops the walk, so lower
                        // priorities and the activity's own dispatch never see it. Otherwise the
                        // walk goes on to the next lower-priority proxy.
                        if (isConsumed) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int compare(EventProxy o1, EventProxy o2) {
        try {
            // Ascending order: HIGH_PRIORITY 100 against LOW_PRIORITY 0 gives 100, so the high one
            // sorts toward the end, where dispatch starts. Any exception, such as from a null
            // proxy, yields 1.
            return o1.getPriority() - o2.getPriority();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
