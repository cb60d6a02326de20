/*
 * Parses an identity node line of space-separated key=value pairs and checks its keys, including
 * inside_model "CanC3" coming back as "Can C3". It then reads through the DeviceNodeReader
 * singleton with system properties set and checks that the model and channel come from those
 * properties, the callback gets false and the manufacturer is empty.
 */
package com.altevel.upgrade.node;

import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The identity node's keys are read, and a device without the node (or without inside_model in
 * it, as here) takes the model and channel from system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceNodeReaderTest {

    @Test
    public void theNodeIsParsedAndAMissingNodeFallsBackToProperties() throws Exception {
        // Keys that the bean lacks, such as console, are in the line as well.
        DeviceNodeBean node = ReaderUtil.parseData("console=ttyS0 inside_model=CanC3 service_num=4008 email=help@tv.example launcher_channelid=12");
        assertEquals("Can C3", node.inside_model);
        assertEquals("4008", node.service_num);
        assertEquals("help@tv.example", node.email);
        assertEquals("12", node.launcher_channelid);

        // The values the reader must take when it uses the properties.
        ShadowSystemProperties.override("ro.default.model", "Can C5");
        ShadowSystemProperties.override("ro.default.launcher_channelid", "77");
        List<Boolean> results = Collections.synchronizedList(new ArrayList<>());
        DeviceNodeReader reader = DeviceNodeReader.getInstance();
        // The callback may run on another thread, so results is a synchronized list and waitFor
        // polls it.
        reader.readNode(true, results::add);
        waitFor(() -> !results.isEmpty());
        // false is the result for this device, where the values came from the properties.
        assertFalse(results.get(0));
        assertEquals("Can C5", reader.getInsideModel());
        assertEquals("77", reader.getLauncherChannelId());
        // No property supplies a manufacturer, so it reads as an empty string.
        assertEquals("", reader.getManufacturer());
    }
}
