/*
 * Starts the real application under Robolectric and checks the process-wide state it sets.
 */
package com.pelribex.operateplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelribex.operateplatform.keepalive.PushReceiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponent;
import app.keepalive.KeepAliveHelper;
import app.registry.RegistryHolder;

/** The app's start as the manifest joins it: MyApplication set up the process. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationSetsUpTheProcess() {
        // Robolectric creates the application class from the manifest, so the cast holds when that
        // class is MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        // The last registered component has to be AppComponent.
        assertTrue(RegistryHolder.instance.components.get(RegistryHolder.instance.components.size() - 1) instanceof AppComponent);
        assertSame(PushReceiveService.class, KeepAliveHelper.serviceClass);
        // 360000 ms is six minutes, which is above the helper's 180000 floor, so getInterval would
        // return it unchanged.
        assertEquals(360000, KeepAliveHelper.interval);
        assertTrue(KeepAliveHelper.enabled);
    }
}
