/*
 * Waits for the start-up config load to post its domain event, then checks the mall domain and
 * agreement URL that TmsHelper holds. A mall API call through that domain must then succeed. The
 * class setup starts the StandIn server and registers the listener, and the test polls the main
 * looper until the event arrives.
 */
package com.altevel.mall.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.Utils;
import com.altevel.mall.StandIn;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.mvp.model.service.MallApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (the Application from the manifest runs AppLifeCyclesImpl) loads the TMS config and
 * points the mall API at the domain it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {
    /**
     * Static, so it can be registered in the class setup, which runs before any test instance
     * exists.
     */
    private static final DomainEvents DOMAIN_EVENTS = new DomainEvents();

    /** Before the Application starts: the stand-in answers its TMS calls, and the domain event is caught. */
    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
        EventBus.getDefault().register(DOMAIN_EVENTS);
    }

    @AfterClass
    public static void stopListening() {
        // Unregistering after the class stops the static listener from receiving events once this
        // class is done.
        EventBus.getDefault().unregister(DOMAIN_EVENTS);
    }

    public static class DomainEvents {
        /**
         * Codes of net_domain_status messages, in order of arrival.
         */
        final List<Integer> whats = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            if ("net_domain_status".equals(message.getTag())) {
                whats.add(message.getWhat());
            }
        }
    }

    @Test
    public void theStartRegistersTheMallDomainOfTheTerminalConfig() throws InterruptedException {
        // Polls at most 200 times, idling the main looper and sleeping 50 ms each round, so the
        // start-up has about 10 seconds to post the event. If nothing arrives, get(0) below fails
        // with an index error.
        for (int i = 0; i < 200 && DOMAIN_EVENTS.whats.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(100060, (int) DOMAIN_EVENTS.whats.get(0));
        assertEquals("http://mall.example/", TmsHelper.getInstance().getMallDomain());
        assertEquals("http://mall.example/h5/agreement", TmsHelper.getInstance().getUserProtocol());

        // The recommend call goes through the app's Retrofit service and is expected to answer
        // error 0 with a non-empty list.
        Recommend recommend = Utils.getApp().getAppComponent().repositoryManager()
                .obtainRetrofitService(MallApiService.class).loadRecommendData().blockingFirst();
        assertEquals(0, recommend.getError());
        assertFalse(recommend.getData().isEmpty());
    }
}
