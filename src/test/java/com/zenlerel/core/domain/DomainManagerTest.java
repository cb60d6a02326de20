package com.zenlerel.core.domain;

import static com.zenlerel.core.TestUtil.setNetwork;
import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.pm.ParameterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * D11 and D12: with no param provider, ParameterManager serves the domain keys that DomainManager
 * fetched into prefs, once the network is up.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void theTerminalConfigIsFetchedWhenOnlineAndServedByParameterManager() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"serverlist\":{\"upgradedomain\":\"http://ota.example\","
                + "\"tmsdomain\":\"http://tms.example\"},\"configs\":{\"timeout\":\"30\",\"tmsdomain\":\"http://tms2.example\"}}"));
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Context app = RuntimeEnvironment.getApplication();
        BaseApplication.init(app, app.getPackageName());

        setNetwork(false, false);
        ParameterManager.startUp(app);
        ParameterManager params = ParameterManager.getInstance();
        assertEquals(0, server.getRequestCount());
        assertEquals("", params.getString("upgradedomain"));

        setNetwork(true, true);
        SharedPreferences prefs = app.getSharedPreferences("tv_domain", Context.MODE_PRIVATE);
        waitFor(() -> prefs.contains("timeout"));
        assertTrue(server.takeRequest().getRequestLine().startsWith("GET http://config.example/api/config/terminal.json"));
        assertEquals("http://ota.example", params.getString("upgradedomain"));
        assertEquals("http://tms2.example", params.getString("tmsdomain"));
        assertEquals(30, params.getInt("timeout", 0));
        assertEquals("dflt", params.getString("bidomain", "dflt"));
        assertEquals("", params.getString("no_such_key"));
        assertFalse(params.putString("upgradedomain", "x"));
    }
}
