/*
 * SystemPropertyTest runs SystemProperty under Robolectric. The device ID must be 12 lowercase hex
 * digits or the UNCONNECTED marker. Channel, firmware version and device number are derived from
 * system properties set through ShadowSystemProperties, with the fallbacks the assertions name.
 */
package com.zenlerel.core.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlerel.core.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertyTest {

    @Test
    public void deviceIdAndBuildPropertiesComeFromTheDevice() {
        BaseApplication.init(RuntimeEnvironment.getApplication(), "com.altevel.mall");
        // the eth0 address, else the Wi-Fi one, else "not connected"
        assertTrue(SystemProperty.getDeviceID(), SystemProperty.getDeviceID().matches("[0-9a-f]{12}|" + SystemProperty.UNCONNECTED));

        // An empty channelid property must still give the channel "1".
        ShadowSystemProperties.override("ro.build.version.channelid", "");
        assertEquals("1", SystemProperty.getChannel());
        assertEquals("fallback", SystemProperty.getSystemProperties("ro.default.model", "fallback"));
        // The value set here must be read back, replacing the "fallback" default returned a line
        // earlier.
        SystemProperty.setSystemProperties("ro.default.model", "Can C3");
        assertEquals("Can C3", SystemProperty.getSystemProperties("ro.default.model", ""));
        ShadowSystemProperties.override("ro.build.version.firmware", "2.1");
        ShadowSystemProperties.override("ro.build.date.utc", "1500000000");
        // The firmware version joins the two properties with a dot: "2.1" + "." + "1500000000".
        assertEquals("2.1.1500000000", SystemProperty.getFirmwareVersion());
        ShadowSystemProperties.override("ro.product.device.type", "tv");
        // With the device type set to "tv", the device number is expected to be "1".
        assertEquals("1", SystemProperty.getDeviceNumber());
    }
}
