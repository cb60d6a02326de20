package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.altevel.mall.StandIn;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.google.gson.JsonObject;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helper of the shopping tests (not a test): opens screens the way the app does, against the
 * stand-in server, and runs the main looper until the answers of the stand-in have arrived. The
 * user-centre tests click and wait through it too.
 */
public final class Shop {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Shop() {
    }

    /** Signs a user in on the stand-in for this device and stores them as the app's login does. */
    static void signIn() {
        JsonObject user = StandIn.signIn(TmsHelper.getInstance().getDeviceID(), "13900000009");
        AccountActionManager.login(new UserBean(user.get("userId").getAsLong(), "", ""));
    }

    /**
     * Ends that sign-in on the stand-in too (it has no path for it), so later tests meet a device
     * the server does not know.
     */
    static void signOut() {
        StandIn.signOut(TmsHelper.getInstance().getDeviceID());
    }

    /** Starts the activity that the manifest names for this intent (its action or its class). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        StandIn.start();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(cls.getName(), info.activityInfo.name);
        ActivityController<?> below = front();
        if (below != null) {
            below.pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    private static Stage stage(ActivityController<?> controller) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get());
    }

    /** The screen in front (resumed), or null. */
    private static ActivityController<?> front() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (stage(OPENED.get(i)) == Stage.RESUMED) {
                return OPENED.get(i);
            }
        }
        return null;
    }

    /** Back from the screen in front: it closes and the last one below it comes back. */
    static void back() {
        close(front());
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (stage(OPENED.get(i)) == Stage.STOPPED) {
                OPENED.get(i).restart().start().resume();
                break;
            }
        }
        idle();
    }

    /**
     * The intent the last screen started goes to this open screen of a single-task activity: the
     * screens above it close and it gets the intent in onNewIntent.
     */
    static void toOpen(Activity target) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(target.getClass().getName(), intent.getComponent().getClassName());
        for (int i = OPENED.size() - 1; OPENED.get(i).get() != target; i--) {
            close(OPENED.remove(i));
        }
        OPENED.get(OPENED.size() - 1).newIntent(intent).restart().start().resume();
        idle();
    }

    /** Closes the screens a test opened, so none of them hears the events of the next test. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            close(OPENED.get(i));
        }
        OPENED.clear();
    }

    private static void close(ActivityController<?> controller) {
        if (stage(controller) == Stage.RESUMED) {
            controller.pause();
        }
        if (stage(controller) != Stage.STOPPED && stage(controller) != Stage.DESTROYED) {
            controller.stop();
        }
        if (stage(controller) != Stage.DESTROYED) {
            controller.destroy();
        }
    }

    /** The intent the last screen started, if any (it stays to be taken). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The intent the last screen started, opened as that screen. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Clicks, then runs what the click posted (ButterKnife's click guard opens again then). */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives requests that may have started time to answer, then runs what they posted. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * Runs the main looper until the condition holds (requests run on io threads); a condition
     * that throws is not met yet.
     */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            Exception last = null;
            try {
                if (condition.call()) {
                    idle();
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out", last);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
