/*
 * TimeHelperTest has two tests. The first registers network and time observers, sends connectivity
 * and timezone broadcasts through the Robolectric application, and expects each observer to
 * receive its intent exactly once on the main looper, then nothing after unregistering. The second
 * points TimeHelper at a MockWebServer whose Date header marks 2030-01-01. syncTime must report
 * that instant through the init callback, and a later time-changed broadcast must cause a second
 * request and a second callback.
 */
package com.zenlerel.core.time;

import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.networkobserver.NetWorkObservable;
import com.zenlerel.core.networkobserver.NetWorkObserver;
import com.zenlerel.core.timeobserver.TimeObservable;
import com.zenlerel.core.timeobserver.TimeObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Network and time broadcasts reach their observers, and TimeHelper keeps the network clock.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeHelperTest {

    /**
     * Each entry is the intent action followed by whether the observer ran on the main looper. The
     * list is synchronized because waitFor reads it while callbacks add to it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so BaseApplication is set up before any observer or TimeHelper is
        // created.
        BaseApplication.init(app, app.getPackageName());
    }

    @Test
    public void networkAndTimeBroadcastsReachTheObserversOnTheMainThread() throws Exception {
        NetWorkObserver net = new NetWorkObserver(getClass()) {
            @Override
            public void netWorkChange(Intent intent) {
                seen.add(intent.getAction() + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        TimeObserver time = new TimeObserver(getClass()) {
            @Override
            public void onTimeChange(Context context, Intent intent) {
                seen.add(intent.getAction() + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        NetWorkObservable.getInstance().registerObserver(net);
        TimeObservable.getInstance().registerObserver(time);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting between the two broadcasts fixes their order in seen, which the exact string
        // check below depends on.
        waitFor(() -> seen.size() == 1);
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        waitFor(() -> seen.size() == 2);
        // The expected string contains "true" twice, so both observers must have run on the main
        // looper.
        assertEquals("[" + ConnectivityManager.CONNECTIVITY_ACTION + " true, " + Intent.ACTION_TIMEZONE_CHANGED + " true]", seen.toString());

        NetWorkObservable.getInstance().unregisterObserver(net);
        TimeObservable.getInstance().unregisterObserver(time);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling the main looper runs every pending delivery first. Without it the count could
        // stay at 2 only because nothing had been processed yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
    }

    @Test
    public void theClockIsTakenFromTheNetworkAndSyncedAgainWhenTheTimeChanges() throws Exception {
        long serverTime = 1893456000000L; // 2030-01-01 00:00:00 GMT
        MockWebServer server = new MockWebServer();
        // Two responses are enqueued, one for the first sync and one for the sync started by the
        // time-changed broadcast.
        server.enqueue(new MockResponse().setHeader("Date", "Tue, 01 Jan 2030 00:00:00 GMT"));
        server.enqueue(new MockResponse().setHeader("Date", "Tue, 01 Jan 2030 00:00:00 GMT"));
        server.start();
        List<Long> times = Collections.synchronizedList(new ArrayList<>());
        // setNetURL comes before init, so init already uses the mock server's address.
        TimeHelper helper = new TimeHelper().setNetURL(server.url("/").toString()).init();
        // The callback is registered before syncTime, so the first value it receives comes from
        // that sync.
        helper.registerInitCallBack(new TimeHelperInitCallBack() {
            @Override
            public void onTimeInitialized(long time) {
                times.add(time);
            }
        });
        helper.syncTime();
        waitFor(() -> times.size() == 1);
        assertEquals(serverTime, (long) times.get(0));
        assertTrue(helper.isNetInitialized());
        // The real time must run from the server's instant, not the device clock. The 60000 ms
        // allows for however long the test takes.
        assertTrue(Math.abs(helper.getRealTime() - serverTime) < 60000);

        // ACTION_TIME_CHANGED must make the helper sync again. This gives the second callback and
        // a request count of 2.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor(() -> times.size() == 2);
        assertEquals(2, server.getRequestCount());
        // takeRequest returns the first recorded request. It is a HEAD request, since only the
        // Date header of the reply is read and the mock responses carry no body.
        assertEquals("HEAD", server.takeRequest().getMethod());
        helper.release();
        server.shutdown();
    }
}
