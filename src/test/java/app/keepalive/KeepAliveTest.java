/*
 * Robolectric tests of KeepAliveHelper's static state: the interval floor, the enabled flag that
 * decides whether bindService starts a service, and WatchDogService stopping itself on the stop
 * broadcast. The tests write the helper's static fields directly, and tearDown resets the ones
 * they turn on.
 */
package app.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelribex.operateplatform.keepalive.alive.WatchDogService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The keep-alive rules that the app's start sets up and logout ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveTest {
    /**
     * The helper's fields are static, so without this reset one test's enabled flag and
     * connections would carry into the next.
     */
    @After
    public void tearDown() {
        KeepAliveHelper.enabled = false;
        KeepAliveHelper.mConnectionMap.clear();
    }

    @Test
    public void intervalHasAThreeMinuteFloor() {
        // 60000 ms is below the three-minute floor and comes back as 180000. 360000 is above it
        // and is returned unchanged.
        KeepAliveHelper.interval = 60000;
        assertEquals(180000, KeepAliveHelper.getInterval());
        KeepAliveHelper.interval = 360000;
        assertEquals(360000, KeepAliveHelper.getInterval());
    }

    @Test
    public void bindServiceStartsTheServiceOnlyOnceEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveHelper.appContext = app;
        // While enabled is false, bindService starts nothing.
        KeepAliveHelper.bindService(WatchDogService.class);
        assertNull(shadowOf(app).getNextStartedService());

        KeepAliveHelper.enabled = true;
        KeepAliveHelper.bindService(WatchDogService.class);
        assertEquals(WatchDogService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void watchdogStopsOnTheLogoutBroadcast() {
        KeepAliveHelper.appContext = RuntimeEnvironment.getApplication();
        KeepAliveHelper.enabled = true;
        // The service is created and started with flags 0 and start id 1, as a normal start would
        // do.
        ServiceController<WatchDogService> controller =
                Robolectric.buildService(WatchDogService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent("com.xdandroid.hellodaemon.CANCEL_JOB_ALARM_SUB"));
        // Runs the broadcast receiver queued on the main looper before the assertion reads the
        // service's state.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
