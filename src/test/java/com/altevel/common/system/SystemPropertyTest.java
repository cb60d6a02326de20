/*
 * Checks under Robolectric that SystemProperty builds the device MAC address and id from
 * overridden system properties, and reads the firmware version and plain properties with a
 * default.
 */
package com.altevel.common.system;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertyTest {

    @Test
    public void macFromThePropertyGivesTheDeviceIdAndBuildPropertiesAreRead() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("persist.sys.net", "2");
        ShadowSystemProperties.override("persist.sys.ethmac", "00:1A:2B:3C:4D:5E");
        // The MAC comes back lower-cased, and the id is that MAC with its colons dropped, so
        // 00:1A:2B:3C:4D:5E gives 001a2b3c4d5e.
        assertEquals("00:1a:2b:3c:4d:5e", SystemProperty.getDeviceMacAddress(context));
        assertEquals("001a2b3c4d5e", SystemProperty.getDeviceID(context));

        // An empty MAC property is expected to give an empty id.
        ShadowSystemProperties.override("persist.sys.ethmac", "");
        assertEquals("", SystemProperty.getDeviceID(context));

        ShadowSystemProperties.override("ro.build.version.firmware", "3.0");
        assertEquals("3.0", SystemProperty.getOSVersion());
        // A key that was never set returns the default passed in.
        assertEquals("fallback", SystemProperty.getSystemProperties("ro.none.such", "fallback"));
    }
}
