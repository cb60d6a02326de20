/*
 * Delivers a push message shaped like the push server's (body.custom with a type and an info
 * string that holds the address as JSON) through PushAgent.deliverMessage and checks that a
 * subscriber on the default EventBus received it as an Address tagged "102". The test instance is
 * registered only around the delivery, so the event must reach onEvent before deliverMessage
 * returns; otherwise pushed stays null and the asserts fail.
 */
package com.altevel.mall.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.mvp.model.entity.Address;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An address filled in on a phone reaches the TV as a push message and becomes the "102" event.
 */
@RunWith(RobolectricTestRunner.class)
public class UPushServiceTest {
    /**
     * Set by onEvent; still null if no "102" event arrived while the test was registered.
     */
    private Address pushed;

    @Subscribe
    public void onEvent(EventMessage<Address> message) {
        // Events with other tags reach this subscriber too and are ignored.
        if ("102".equals(message.getTag())) {
            pushed = message.getObj();
        }
    }

    @Test
    public void anAddressPushBecomesItsEvent() {
        JsonObject custom = new JsonObject();
        custom.addProperty("type", "102");
        // info is a JSON string inside the JSON, not a nested object, so the receiver must parse
        // it a second time to get the Address fields.
        custom.addProperty("info", "{\"name\":\"张三\",\"phone\":\"13800000000\",\"addre\":\"北京市朝阳区\","
                + "\"detail\":\"1号\",\"provinceId\":1,\"cityId\":72,\"countyId\":2799,\"townId\":0}");
        JsonObject body = new JsonObject();
        body.add("custom", custom);
        JsonObject message = new JsonObject();
        message.add("body", body);

        EventBus.getDefault().register(this);
        try {
            assertTrue(PushAgent.deliverMessage(message.toString()));
        } finally {
            // Unregistering in finally keeps a failed delivery from leaving this instance on the
            // default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
        assertEquals("张三", pushed.getName());
        assertEquals("北京市朝阳区", pushed.getAddre());
        assertEquals(2799, pushed.getCountyId());
    }
}
