/*
 * Checks that Robolectric starts the manifest's BaseApp and that Utils.getApp returns that
 * instance. It also checks that its AppComponent returns the same AppManager and repository
 * manager on every call while supplying an error handler and an image loader.
 */
package com.altevel.common.arch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.altevel.common.di.component.AppComponent;
import com.altevel.common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void applicationFromManifestBuildsTheAppComponent() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp());
        AppComponent component = Utils.getApp().getAppComponent();
        // Getting the same instance twice shows these bindings are held once per component.
        assertSame(component.appManager(), component.appManager());
        assertSame(component.repositoryManager(), component.repositoryManager());
        assertNotNull(component.rxErrorHandler());
        assertNotNull(component.imageLoader());
    }
}
