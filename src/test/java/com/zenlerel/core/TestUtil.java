/*
 * Static helpers for Robolectric tests: waitFor polls a condition while running the main looper's
 * due tasks, setNetwork swaps the active network and can broadcast the change, and map builds a
 * string map from alternating keys and values.
 */
package com.zenlerel.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helpers: wait while running the main looper, switch the network, build a map.
 */
public final class TestUtil {

    /**
     * Runs only tasks already due, without moving the fake clock, so a task scheduled for later
     * never runs here; fails with "timed out" after 10 s of real time.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Online (wifi) or offline; sends CONNECTIVITY_ACTION when asked.
     */
    public static void setNetwork(boolean connected, boolean broadcast) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means an active wifi network; null means no active network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        if (broadcast) {
            app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling after the broadcast lets receivers handle it before the caller continues.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pairs are taken two at a time, so map("a", "1", "b", "2") gives {a=1, b=2}; a repeated key
     * keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    public static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
