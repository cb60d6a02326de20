/*
 * Tests MainActivity on a landscape television configuration against the server that StandIn.start
 * runs before the class and again after each test. An EventBus subscriber records every message as
 * "tag:what" text. startHome waits for the config event before it builds the activity, then waits
 * until the RecyclerView shows the expected number of rows. The helpers reach a row's tile grid
 * and title by adapter position, press keys on the main looper and resolve started intents to
 * activity names. Subscriber registration, activity teardown and the server restart all happen
 * around each test.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.altevel.common.arch.BaseApp;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.SPUtils;
import com.altevel.mall.R;
import com.altevel.mall.StandIn;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.ui.other.NetworkState;
import com.zenlerel.core.TestUtil;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the home screen against the stand-in server, then the rules they
 * rest on: two-press exit, tab re-select scrolls to top, D-pad focus search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {
    /**
     * The shared Application, used to read strings, resolve intents and check activity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * Set by startHome, so tearDown can destroy the last home that was started. It stays null if a
     * test never starts one.
     */
    private ActivityController<MainActivity> controller;

    public static class Events {
        /**
         * A copy-on-write list lets the test read the events while messages posted from other
         * threads are being appended.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            // For example, going offline records "net_work_status:100051".
            seen.add(message.getTag() + ":" + message.getWhat());
        }
    }

    @BeforeClass
    public static void startServer() {
        // Started once before the first test of the class.
        StandIn.start();
    }

    @Before
    public void setUp() {
        // Registered before any activity starts, so the config event that startHome waits for is
        // not missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        if (controller != null) {
            // The activity is destroyed before the server starts again, so the next test begins
            // with a new home.
            controller.pause().stop().destroy();
        }
        StandIn.start();
    }

    @Test
    public void startReachesTheHomeWithTheServedRows() throws Exception {
        assertTrue(app instanceof BaseApp);
        MainActivity home = startHome(3);
        // The label is read from the first child of the first tab in the tab layout.
        assertEquals("购物", ((TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0)).getText());
        // the rows the stand-in serves, one grid each: 5, 6 and 1 tiles; the first row hides its title
        assertEquals(5, row(home, 0).getChildCount());
        // The first row hides its title.
        assertEquals(View.GONE, title(home, 0).getVisibility());
        assertEquals(6, row(home, 1).getChildCount());
        assertEquals("分类入口", title(home, 1).getText().toString());
        assertEquals(1, row(home, 2).getChildCount());
    }

    @Test
    public void losingAndRegainingTheNetworkReloadsTheConfigAndTheHome() throws Exception {
        MainActivity home = startHome(3);
        // NetworkState is a process-wide singleton: drop the one an earlier test's Application registered
        Field instance = NetworkState.class.getDeclaredField("networkState");
        instance.setAccessible(true);
        instance.set(null, null);
        NetworkState.getInstance().registerNetBroadcastReceiver();
        AtomicInteger reloads = new AtomicInteger();
        // Each onChanged call counts as one reload of the home rows.
        recycler(home).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads.incrementAndGet();
            }
        });
        // Clearing the list leaves only the events that the network changes below produce.
        events.seen.clear();

        // Losing the network posts exactly one status event and does not reload the home.
        TestUtil.setNetwork(false, true);
        assertEquals("[net_work_status:100051]", events.seen.toString());
        assertEquals(0, reloads.get());

        TestUtil.setNetwork(true, true);
        // Regaining the network posts the online status as the second recorded event.
        assertEquals("net_work_status:100050", events.seen.get(1));
        // the config is loaded again (it posts net_domain_status), and the home reloads on both events
        TestUtil.waitFor(() -> events.seen.contains("net_domain_status:100060") && reloads.get() >= 2);
        // After the reload the home again holds the three served rows.
        assertEquals(3, recycler(home).getAdapter().getItemCount());
    }

    @Test
    public void homeRowsAreSortedByPositionAndCached() throws Exception {
        // the stand-in serves the rows in the order 3, 1, 2
        MainActivity home = startHome(3);
        // Row 0 holds the 5-tile row, which is position 1, even though the server sends position 3
        // first.
        assertEquals(5, row(home, 0).getChildCount());
        assertEquals("会员服务", title(home, 2).getText().toString());
        // The home rows are cached as a JSON array of Recommend in the sp_home_cache file under
        // key_home_cache.
        SPUtils cache = SPUtils.getInstance("sp_home_cache");
        // The cache is written after the rows are shown, so the test polls until the value is
        // there.
        TestUtil.waitFor(() -> !TextUtils.isEmpty(cache.getString("key_home_cache")));
        List<Integer> positions = new ArrayList<>();
        for (Recommend recommend : JSON.parseArray(cache.getString("key_home_cache"), Recommend.class)) {
            positions.add(recommend.getPosition());
        }
        // The cached rows keep the sorted order 1, 2, 3, not the order in which they were served.
        assertEquals("[1, 2, 3]", positions.toString());
    }

    @Test
    public void offlineTheHomeShowsTheBuiltInRowsThenTheCachedOnes() throws Exception {
        // no network, and no server to reach
        TestUtil.setNetwork(false, false);
        // Port 0 binds a free port, and try-with-resources closes the socket again. The proxy then
        // points at a port where nothing listens, so requests fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // With nothing reachable, the home shows its two built-in rows.
        MainActivity home = startHome(2);
        assertEquals(5, row(home, 0).getChildCount());
        assertEquals(6, row(home, 1).getChildCount());

        // The cache holds one row with a visible title and one tile.
        SPUtils.getInstance("sp_home_cache").put("key_home_cache", "[{\"title\":\"缓存\",\"position\":1,\"layoutSize\":\"65*10\","
                + "\"showTitle\":true,\"dataList\":[{\"image\":\"file:///android_asset/default_icon/5b5731098d18a.png\","
                + "\"action\":\"OPEN_SEARCH\",\"layout\":\"0 1 10 7\"}]}]");
        // The home is destroyed and started again, so the new one reads the cache. startHome
        // replaces controller with the new one.
        controller.pause().stop().destroy();
        home = startHome(1);
        assertEquals("缓存", title(home, 0).getText().toString());
        assertEquals(1, row(home, 0).getChildCount());
    }

    @Test
    public void aTileOpensTheScreenItsActionNames() throws Exception {
        // With activity checks on, a start whose intent resolves to no activity fails instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
        MainActivity home = startHome(3);

        row(home, 0).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so each click is checked on its
        // own.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), screen(detail));
        assertEquals("1001", detail.getStringExtra("sku"));

        row(home, 1).getChildAt(3).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), screen(list));
        // These are the same extras GoodsListActivityTest builds: formId 1 and three category
        // levels.
        assertEquals(1, list.getIntExtra("formId", 0));
        CategoryBean levels = (CategoryBean) list.getSerializableExtra("params");
        assertEquals(3, levels.getParams().size());
        assertEquals(311, levels.getParams().get("cat2").getCatId());

        row(home, 1).getChildAt(2).performClick();
        Intent type = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsTypeActivity.class.getName(), screen(type));
        assertEquals(2, ((CategoryBean) type.getSerializableExtra("params")).getParams().get("cat0").getCatId());

        // no screen declares the coupon action: the code's own error toast, nothing opens
        row(home, 2).getChildAt(0).performClick();
        // Idling lets the error toast be posted before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.recommend_action_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backScrollsToTopThenTwoPressesExit() throws Exception {
        MainActivity home = startHome(3);
        RecyclerView recycler = recycler(home);
        row(home, 0).getChildAt(1).requestFocus();
        // Scrolling 300 px down leaves room to scroll back up, which the next assertion confirms.
        recycler.scrollBy(0, 300);
        assertTrue(recycler.canScrollVertically(-1));
        // the second press ends the process with System.exit: refused here, so the test goes on
        System.setSecurityManager(new SecurityManager() {
            // All other permission checks are allowed, so the test can still remove this manager
            // in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that carries the exit status.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // While the list is scrolled down, the first Back scrolls it to the top and shows no
            // toast.
            assertTrue(back(home));
            assertFalse(recycler.canScrollVertically(-1));
            assertNull(ShadowToast.getLatestToast());

            // At the top, Back shows the exit toast. After 2100 ms the next press shows it again
            // instead of exiting, so the window for the second press is shorter than that wait.
            assertTrue(back(home));
            assertEquals(app.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
            Thread.sleep(2100);
            assertTrue(back(home));
            assertFalse(home.isFinishing());

            // This press comes right after the toast, so it calls System.exit(0), and the
            // SecurityException ends the try.
            back(home);
            fail("System.exit not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity is already finishing when System.exit is refused.
        assertTrue(home.isFinishing());
    }

    @Test
    public void reselectingTheTabScrollsToTop() throws Exception {
        MainActivity home = startHome(3);
        View logo = home.findViewById(R.id.iv_logo);
        row(home, 0).getChildAt(1).requestFocus();
        recycler(home).scrollBy(0, 300);
        // The logo is hidden while the list is scrolled away from the top.
        assertEquals(View.INVISIBLE, logo.getVisibility());

        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0).performClick();
        // Clicking the tab that is already selected re-selects it. Two seconds of idling let the
        // scroll back to the top finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(recycler(home).canScrollVertically(-1));
        assertEquals(View.VISIBLE, logo.getVisibility());
    }

    @Test
    public void dpadKeysMoveFocusBetweenTiles() throws Exception {
        MainActivity home = startHome(3);
        ViewGroup first = row(home, 0);
        View left = first.getChildAt(1);
        View big = first.getChildAt(0);
        View rightTop = first.getChildAt(3);
        View rightBottom = first.getChildAt(4);
        View search = row(home, 1).getChildAt(0);
        // From the left tile, Right moves focus to the big tile and then to the top right tile.
        // Down from there reaches the bottom right tile.
        assertTrue(left.requestFocus());

        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertSame(big, focused(home));
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertSame(rightTop, focused(home));
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertSame(rightBottom, focused(home));
        assertTrue(left.requestFocus());
        // Two Down presses from the left tile leave the first row and reach the first tile of the
        // second row.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertSame(search, focused(home));
    }

    private MainActivity startHome(int rows) throws Exception {
        // the start's TMS config makes the home load again when it lands: let it land first
        TestUtil.waitFor(() -> events.seen.contains("net_domain_status:100060"));
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The rows count as shown only when the adapter exists and both its item count and the
        // laid-out children equal rows.
        TestUtil.waitFor(() -> recycler(home).getAdapter() != null && recycler(home).getAdapter().getItemCount() == rows
                && recycler(home).getChildCount() == rows);
        return home;
    }

    private static RecyclerView recycler(MainActivity home) {
        return home.findViewById(R.id.recycler_view);
    }

    /** The tile grid of the row at this adapter position. */
    private static ViewGroup row(MainActivity home, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. Callers only
        // ask for rows that startHome waited for.
        return recycler(home).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_issued);
    }

    private static TextView title(MainActivity home, int position) {
        return recycler(home).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
    }

    private String screen(Intent intent) {
        // Resolving through the package manager gives the activity class for implicit action
        // intents as well as explicit ones.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static View focused(MainActivity home) {
        return home.getWindow().getDecorView().findFocus();
    }

    private static boolean back(MainActivity home) {
        boolean handled = home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling for 100 ms runs any work the key handling posted. The return value tells whether
        // the activity consumed the key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return handled;
    }
}
