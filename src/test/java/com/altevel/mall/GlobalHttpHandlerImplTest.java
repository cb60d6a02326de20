/*
 * Sends one mall API call through the app's Retrofit setup to the StandIn server while a user is
 * stored. It checks the error code of the answer, then checks that the answer also raised a
 * user-state event and cleared the stored user.
 */
package com.altevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.Utils;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A user stored on the TV whom the server does not know (10006) is logged out on the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalHttpHandlerImplTest {
    /**
     * Codes of user_state_changed messages received on the default EventBus, in order of arrival.
     */
    private final List<Integer> userEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        if ("user_state_changed".equals(message.getTag())) {
            userEvents.add(message.getWhat());
        }
    }

    @Test
    public void aNotLoggedInAnswerLogsTheStoredUserOut() {
        // The server and proxy come up, and the mall domain is put under its key, before the
        // service is obtained, so the request goes to mall.example through the StandIn server.
        StandIn.start();
        RetrofitUrlManager.getInstance().putDomain("tcmalldomain", "http://mall.example/");
        AccountActionManager.login(new UserBean(7, "tv", null));
        // Registering after the login keeps any event the login posts out of the list, so index 0
        // is the event the answer caused. The finally block unregisters even when an assertion
        // fails.
        EventBus.getDefault().register(this);
        try {
            int error = Utils.getApp().getAppComponent().repositoryManager()
                    .obtainRetrofitService(MallApiService.class).getAddrs().blockingFirst().getError();

            assertEquals(10006, error);
            assertEquals(100041, (int) userEvents.get(0));
            assertNull(AccountActionManager.queryCurrentUser());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
