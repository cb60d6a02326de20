/*
 * Tests BaseRequest against a MockWebServer, with a subclass that fixes the URL and a retry policy
 * without retries. GET sends the common params and the call's params as query params, and POST
 * sends them as a form body. A JSON body is parsed into the Echo bean. Failures show up in the
 * callback code: the HTTP status (404), -1 for a refused connection, -2 for a timeout and -3 when
 * offline. The last test builds a DomainCounter and a DomainWarehouse that swap a dead host for
 * the live one after repeated failures. Later requests to the dead URL then reach the mock server.
 */
package com.zenlerel.core.http;

import static com.zenlerel.core.TestUtil.map;
import static com.zenlerel.core.TestUtil.setNetwork;
import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.zenlerel.core.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /**
     * Public fields are filled from the JSON keys "name" and "count".
     */
    public static class Echo extends BaseBean {
        public String name;
        public int count;
    }

    /**
     * Uses a fixed URL and a Volley policy with timeout ms, 0 retries and backoff 1, so one
     * timeout ends the request.
     */
    static class EchoRequest extends BaseRequest<Echo> {
        final String url;
        /**
         * Milliseconds; the timeout case lowers it to 300.
         */
        int timeout = 5000;

        EchoRequest(String url) {
            this.url = url;
        }

        @Override
        protected String QueryUrl() {
            return url;
        }

        @Override
        protected RetryPolicy createRetryPolicy() {
            return new DefaultRetryPolicy(timeout, 0, 1f);
        }
    }

    static class Result implements BaseRequest.QueryResultCallBack<Echo> {
        /**
         * Null until the callback runs; volatile because query() polls it.
         */
        volatile Integer code;
        Echo bean;

        @Override
        public void result(int statusCode, Echo bean) {
            this.code = statusCode;
            this.bean = bean;
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        BaseApplication.init(RuntimeEnvironment.getApplication(), "com.altevel.mall");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * method uses Volley's codes (0 GET, 1 POST); startQuery returns true when the request is
     * sent, then the test waits for the callback.
     */
    private Result query(BaseRequest<Echo> request, int method, Map<String, String> params) throws Exception {
        Result result = new Result();
        assertTrue(request.startQuery(method, result, Echo.class, params));
        waitFor(() -> result.code != null);
        return result;
    }

    @Test
    public void getAndPostSendTheirParamsAndParseTheBean() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"tv\",\"count\":2}"));
        EchoRequest get = new EchoRequest(server.url("/q").toString());
        // Common params are added to each request; the call's own "k" wins over the common "k".
        get.setCommonParams(map("mac1", "ab12", "k", "common"));
        Result result = query(get, 0, map("k", "a b"));
        assertEquals(200, (int) result.code);
        assertEquals("tv", result.bean.name);
        assertEquals(2, result.bean.count);
        HttpUrl url = server.takeRequest().getRequestUrl();
        // queryParameter decodes, so "a b" went out encoded and came back whole.
        assertEquals("a b", url.queryParameter("k"));
        assertEquals("ab12", url.queryParameter("mac1"));

        // a form sent twice from the same map goes out the same both times
        server.enqueue(new MockResponse().setBody("{\"name\":\"p\"}"));
        // A body that is not JSON still gives status 200, but a null bean.
        server.enqueue(new MockResponse().setBody("not json"));
        EchoRequest post = new EchoRequest(server.url("/p").toString());
        Map<String, String> form = map("k", "a b");
        // The same form map is posted twice to show both bodies come out identical.
        assertEquals("p", query(post, 1, form).bean.name);
        Result unparsable = query(post, 1, form);
        assertEquals(200, (int) unparsable.code);
        assertNull(unparsable.bean);
        RecordedRequest first = server.takeRequest();
        assertEquals("POST", first.getMethod());
        String body = first.getBody().readUtf8();
        assertTrue(body, body.startsWith("k="));
        // The second body equals the first, so the first send left the map as it was.
        assertEquals(body, server.takeRequest().getBody().readUtf8());

        // the next form from a new map goes out with its own values
        server.enqueue(new MockResponse().setBody("{\"name\":\"p\"}"));
        // A new map with "k" = "c" goes out with that value, not the earlier one.
        query(post, 1, map("k", "c"));
        assertTrue(server.takeRequest().getBody().readUtf8().startsWith("k=c"));
    }

    @Test
    public void failuresGiveHttpStatusTimeoutAndOfflineCodes() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such page"));
        Result notFound = query(new EchoRequest(server.url("/missing").toString()), 0, null);
        // A 404 reaches the callback as its status, with no bean.
        assertEquals(404, (int) notFound.code);
        assertNull(notFound.bean);

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        EchoRequest slow = new EchoRequest(server.url("/slow").toString());
        slow.timeout = 300;
        // With no response and a 300 ms timeout, the callback gets -2.
        assertEquals(-2, (int) query(slow, 0, null).code);

        setNetwork(false, false);
        Result offline = new Result();
        // Offline, the two-argument startQuery returns false and sends nothing.
        assertFalse(new EchoRequest(server.url("/off").toString()).startQuery(offline, Echo.class));
        // The -3 callback is posted to the main looper, so the test advances it 600 ms before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-3, (int) offline.code);
        // Only the 404 and the timed-out requests reached the server.
        assertEquals(2, server.getRequestCount());
    }

    /**
     * After more failures than the counter allows, requests for the domain go to the other one.
     */
    @Test
    public void aFailingDomainIsExchangedForTheLiveOne() throws Exception {
        int deadPort;
        // Takes a free port and closes it at once, so connecting there is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        final String dead = "127.0.0.1:" + deadPort;
        final String live = server.url("/").host() + ":" + server.getPort();
        // A one-element array lets the anonymous classes below change the current domain.
        final String[] current = {dead};
        final DomainCounter counter = new DomainCounter() {
            @Override
            protected boolean checkCurrentDomain(String actKey) {
                return actKey.equals(current[0]);
            }

            @Override
            protected void exchangeCurrentDomain() {
                current[0] = live;
                // Swaps to the live host and resets the failure count.
                current_count = 0;
            }
        };
        // With a max of 1, the first failure keeps the dead host and the second swaps it out.
        counter.setMaxCount(1);
        // The instance initializer calls buildWarehouse; the test keeps no reference to the
        // object.
        new DomainWarehouse() {
            {
                buildWarehouse();
            }

            @Override
            protected String exchangeDomain(String originalDomain) {
                // Only the dead host is mapped, to whatever host is current; any other host gets
                // null.
                return dead.equals(originalDomain) ? current[0] : null;
            }

            @Override
            protected void recordRequestResult(int stateCode, String domain, String action) {
                // Only results for the dead host feed the counter.
                if (dead.equals(domain)) {
                    processRequestResult(stateCode, counter, action);
                }
            }
        };

        // A refused connection reaches the callback as -1.
        assertEquals(-1, (int) query(new EchoRequest("http://" + dead + "/a"), 0, null).code);
        assertEquals(dead, current[0]);
        assertEquals(-1, (int) query(new EchoRequest("http://" + dead + "/a"), 0, null).code);
        // The swap may come after the callback, so the test polls for it.
        waitFor(() -> live.equals(current[0]));

        server.enqueue(new MockResponse().setBody("{\"name\":\"alive\"}"));
        // The same dead URL now goes to the mock server, with its path /a kept.
        assertEquals("alive", query(new EchoRequest("http://" + dead + "/a"), 0, null).bean.name);
        assertEquals("/a", server.takeRequest().getPath());
    }
}
