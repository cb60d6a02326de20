/*
 * Drives a BaseFragmentActivity subclass through its lifecycle under Robolectric and checks how
 * key events are shared between it and the TemporaryEventController singleton. Proxies are
 * registered by name and priority, and a MENU key-down is offered to them in priority order before
 * the activity's own onKeyDown. The list got is shared by every proxy built in the test, so its
 * order is the delivery order. The test also covers two other rules: a duplicate name is refused,
 * and a proxy bound to the activity is dropped when the activity stops.
 */
package com.zenlerel.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys reach the registered proxies by priority before the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /**
     * Records each key code that reaches the activity's own onKeyDown, so the test can tell which
     * keys the proxies let through.
     */
    public static class KeyActivity extends BaseFragmentActivity {
        final List<Integer> ownKeys = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            ownKeys.add(keyCode);
            // Returning true marks every key that gets this far as handled by the activity.
            return true;
        }
    }

    /**
     * Names of the proxies in the order they received keys; it is appended to by every proxy built
     * through proxy().
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Each proxy listens for KEYCODE_MENU under the given name and priority, logs its name to got,
     * and reports the key as handled only when consume is true; a null activity leaves the proxy
     * unbound to any activity.
     */
    private EventProxy proxy(KeyActivity activity, final String name, int priority, final boolean consume) {
        return new EventProxy(activity, name, KeyEvent.KEYCODE_MENU, priority) {
            @Override
            public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
                got.add(name);
                return consume;
            }
        };
    }

    private static KeyEvent down(int keyCode) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    }

    @Test
    public void keysGoToTheProxiesByPriorityBeforeTheActivity() {
        // setup() takes the activity through create, start and resume before the asserts.
        ActivityController<KeyActivity> controller = Robolectric.buildActivity(KeyActivity.class).setup();
        KeyActivity activity = controller.get();
        // The base activity itself asks for landscape and makes itself the active activity in
        // ActivityHolder.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertSame(activity, ActivityHolder.getInstance().getActiveActivity());

        TemporaryEventController events = TemporaryEventController.getInstance();
        assertTrue(events.registerEventProxy(proxy(activity, "bound", EventProxy.LOW_PRIORITY, true).setIsMultipleEvents(true)));
        assertTrue(events.registerEventProxy(proxy(null, "once", EventProxy.HIGH_PRIORITY, false)));
        // A second registration under the name "once" is refused even with another priority, so
        // names are unique.
        assertFalse(events.registerEventProxy(proxy(null, "once", EventProxy.LOW_PRIORITY, false)));

        // First press: "once" (high priority) sees it and passes it on, then "bound" consumes it;
        // the second press reaches only "bound", since "once" is not marked for multiple events.
        assertTrue(activity.dispatchKeyEvent(down(KeyEvent.KEYCODE_MENU)));
        assertTrue(activity.dispatchKeyEvent(down(KeyEvent.KEYCODE_MENU)));
        // The key-up and KEYCODE_0 add nothing to got: proxies here see only MENU key-downs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(down(KeyEvent.KEYCODE_0));
        assertEquals("[once, bound, bound]", got.toString());
        // Only KEYCODE_0 reached onKeyDown, so consumed MENU presses never get to the activity.
        assertEquals("[" + KeyEvent.KEYCODE_0 + "]", activity.ownKeys.toString());

        // a proxy bound to the activity goes with its stop
        controller.pause().stop();
        // Stopping clears the active activity and unregisters the proxy bound to it.
        assertNull(ActivityHolder.getInstance().getActiveActivity());
        assertFalse(events.isRegistered("bound"));
        controller.destroy();
    }
}
