/*
 * PollersManagerTest drives the shared PollersManager singleton with two kinds of task: Tick, a
 * SyncTask that only counts its runs, and a RequestProxyTask that posts a form to a MockWebServer.
 * The first test checks that a named task repeats about once per period, that a second task under
 * the same name is refused, and that runs stop once the task is removed. The second test checks
 * that bad arguments are refused, that at most three named pollers are accepted, and that each
 * tick sends the same form body. Both tests use the one singleton, so each removes every task it
 * added, and the second expects no pollers to be left.
 */
package com.zenlerel.core.poller;

import static com.zenlerel.core.TestUtil.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PollersManagerTest {

    /**
     * Counts its runs and hands the count to its callback.
     */
    static class Tick extends SyncTask {
        /**
         * Incremented on whatever thread runs the task. It starts at 0, so the first message
         * carries 1.
         */
        int runs;

        @Override
        protected ResultMessage doInBackground() {
            ResultMessage message = new ResultMessage();
            // The pre-increment numbers the runs 1, 2, 3 and so on in param1.
            message.param1 = ++runs;
            return message;
        }
    }

    /**
     * Polls every 5 ms until the list holds size entries or 10 seconds pass. On timeout it returns
     * without failing, so the caller's next get past the end throws instead.
     */
    private static void sleepUntil(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    @Test
    public void aTaskRunsOncePerPeriodUntilItIsRemoved() throws Exception {
        PollersManager pollers = PollersManager.getInstance();
        // Synchronized because the callback adds entries from the task's thread while this thread
        // reads the size.
        List<Long> ticks = Collections.synchronizedList(new ArrayList<>());
        Tick tick = new Tick();
        // Records a nanoTime stamp rather than the run count, so the gaps between runs can be
        // measured. nanoTime does not move when the wall clock is changed.
        tick.setResultCallBack(message -> ticks.add(System.nanoTime()));
        // Delay 0 and period 100 ms: the assertions below expect a first run at once and then one
        // run about every 100 ms.
        assertTrue(pollers.addTask("tick", tick, 0, 100));
        // Refused even though the task object is new, so tasks are keyed by their name alone.
        assertFalse(pollers.addTask("tick", new Tick(), 0, 100));
        assertTrue(pollers.isExistedTask("tick"));

        sleepUntil(ticks, 3);
        // Checks the gaps between ticks 0 and 1 and between ticks 1 and 2, allowing 10 ms of timer
        // jitter under the 100 ms period. For example, ticks at 0, 101 and 199 ms give gaps of 101
        // and 98, and both pass.
        for (int i = 1; i < 3; i++) {
            assertTrue(TimeUnit.NANOSECONDS.toMillis(ticks.get(i) - ticks.get(i - 1)) >= 90);
        }
        // A run that has already started when remove is called may still report. That is why one
        // extra tick is tolerated over the following 300 ms, about three periods.
        pollers.remove("tick");
        int runs = ticks.size();
        Thread.sleep(300);
        assertTrue(ticks.size() <= runs + 1);
        assertFalse(pollers.isExistedTask("tick"));
        assertFalse(pollers.isExistedPoller("Toil_Poller"));
    }

    public static class Echo extends BaseBean {
        public String name;
    }

    @Test
    public void namedPollersAreLimitedAndARequestTaskSendsTheSameFormEachTick() throws Exception {
        PollersManager pollers = PollersManager.getInstance();
        // A negative delay, a zero period and an empty name are each refused.
        assertFalse(pollers.addTask("bad", new Tick(), -1, 100));
        assertFalse(pollers.addTask("bad", new Tick(), 0, 0));
        assertFalse(pollers.addTask("", new Tick(), 0, 100));

        MockWebServer server = new MockWebServer();
        // A dispatcher, unlike enqueued responses, never runs out, so however many ticks fire,
        // each one gets the same body back.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"name\":\"ok\"}");
            }
        });
        server.start();
        BaseApplication.init(RuntimeEnvironment.getApplication(), "com.altevel.mall");
        final String url = server.url("/report").toString();
        BaseRequest<Echo> request = new BaseRequest<Echo>() {
            @Override
            protected String QueryUrl() {
                return url;
            }
        };
        // The value holds a space and an ampersand, both of which a form body must encode. The
        // check at the end therefore compares the encoded bytes.
        Map<String, String> form = map("msg", "a b&c");
        RequestProxyTask<Echo> report = new RequestProxyTask<>(request, 1, (BaseRequest.QueryResultCallBack<Echo>) (code, bean) -> {
        }, Echo.class, form);
        Tick second = new Tick();
        Tick third = new Tick();
        // This form takes a task name, a poller name, the task, a delay and a period. Three
        // pollers under distinct names are accepted and the fourth is refused.
        assertTrue(pollers.addTask("report", "r", report, 0, 100));
        // The 1000 ms delays keep these Ticks idle for the short time the requests take; they only
        // fill poller slots.
        assertTrue(pollers.addTask("second", "s", second, 1000, 1000));
        assertTrue(pollers.addTask("third", "t", third, 1000, 1000));
        assertFalse(pollers.addTask("fourth", "f", new Tick(), 1000, 1000));
        // The task name "second" is already in use, so the call is refused even under the new
        // poller name "s2".
        assertFalse(pollers.addTask("second", "s2", new Tick(), 1000, 1000));

        // Takes two consecutive bodies, each waited for up to 5 s. A timeout returns null and
        // fails on getBody. The second tick must send exactly the bytes of the first.
        String first = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertEquals(first, server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        pollers.remove("report", report);
        pollers.remove("second", second);
        pollers.remove("third", third);
        server.shutdown();
        // With every task removed no poller may remain, which also leaves the singleton empty for
        // other tests.
        assertEquals(0, pollers.getPollerSize());
    }
}
