/*
 * Checks that the terminal config is fetched only once the network is up, and that
 * ParameterManager then serves its keys. A MockWebServer is set as the HTTP proxy, so the fixed
 * config host resolves locally. Requests other than the config GET get a 404. ParameterManager is
 * started while offline, which must make no request and return "" for a domain key. After the
 * network comes up, the test waits until the "tv_domain" prefs hold "timeout" and then reads the
 * keys back. Entries under "configs" win over the same key under "serverlist".
 */
package com.zenlerel.core.domain;

import static com.zenlerel.core.TestUtil.setNetwork;
import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.pm.ParameterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * With no param provider, ParameterManager serves the domain keys that DomainManager
 * fetched into prefs, once the network is up.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Clears the proxy properties so later tests do not route HTTP through a server that has been
     * shut down.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void theTerminalConfigIsFetchedWhenOnlineAndServedByParameterManager() throws Exception {
        // The app's own start-up calls (TMS, upgrade) may reach this proxy too: only the config request is answered.
        AtomicInteger configRequests = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through a proxy the request line carries the absolute URL, so it is matched by
                // its full start.
                if (!request.getRequestLine().startsWith("GET http://config.example/api/config/terminal.json")) {
                    return new MockResponse().setResponseCode(404);
                }
                configRequests.incrementAndGet();
                return new MockResponse().setBody("{\"serverlist\":{\"upgradedomain\":\"http://ota.example\","
                        + "\"tmsdomain\":\"http://tms.example\"},\"configs\":{\"timeout\":\"30\",\"tmsdomain\":\"http://tms2.example\"}}");
            }
        });
        server.start();
        // Routes plain HTTP through the mock server, which answers for config.example without a
        // real host.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Context app = RuntimeEnvironment.getApplication();
        BaseApplication.init(app, app.getPackageName());

        // Offline at start-up: no config request is made and a domain key reads as an empty
        // string.
        setNetwork(false, false);
        ParameterManager.startUp(app);
        ParameterManager params = ParameterManager.getInstance();
        assertEquals(0, configRequests.get());
        assertEquals("", params.getString("upgradedomain"));

        setNetwork(true, true);
        SharedPreferences prefs = app.getSharedPreferences("tv_domain", Context.MODE_PRIVATE);
        // The fetch runs off the test's control, so the test polls until the last expected key is
        // stored.
        waitFor(() -> prefs.contains("timeout"));
        assertEquals("http://ota.example", params.getString("upgradedomain"));
        // "tmsdomain" appears in both sections; the "configs" value, tms2, is the one served.
        assertEquals("http://tms2.example", params.getString("tmsdomain"));
        // The stored string "30" is read back as the int 30.
        assertEquals(30, params.getInt("timeout", 0));
        // A key missing from the response falls back to the given default, and with no default to
        // "".
        assertEquals("dflt", params.getString("bidomain", "dflt"));
        assertEquals("", params.getString("no_such_key"));
        // putString refuses to overwrite a fetched domain key.
        assertFalse(params.putString("upgradedomain", "x"));
    }
}
