/*
 * Runs SplashActivity against an HTTP server and reports where it leads: the activity it starts,
 * an update prompt, or an install intent. startAndAllow grants whatever runtime permissions the
 * splash asks for by feeding the result back. screenAfterSplash and dialogAfterSplash then poll
 * the main looper for up to 10 s. The server comes from the operate.server system property, and
 * ApiClient.instance is set to null whenever that changes, so the cached client is dropped with
 * it. Every test that changes the property restores ServerStandIn.ADDRESS in finally, because the
 * property is shared by all tests in the JVM.
 */
package com.pelribex.operateplatform.page.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelribex.operateplatform.page.login.password.LoginActivity;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.core.rx.api.ApiClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import stubs.server.ApiServer;
import testsupport.ServerStandIn;

/**
 * The splash job against the server stand-in: permissions granted, config and update check
 * (the stand-in offers no newer version), then after 2 s the login screen, or the main screen
 * while a stored session lasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Test
    public void withoutSessionTheLoginScreenFollows() throws Exception {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void aStoredSessionGoesToTheMainScreenAndAnEndedOneToLogin() throws Exception {
        // MMKV must be initialized before defaultMMKV is used; the session is the phone plus an
        // overTime 60 s ahead of now.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("loginPhone", "13900000002");
        MMKV.defaultMMKV().encode("overTime", System.currentTimeMillis() + 60_000);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());

        // One millisecond in the past: the same stored phone, now expired, must send the splash to
        // login.
        MMKV.defaultMMKV().encode("overTime", System.currentTimeMillis() - 1);
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void aNewerVersionPromptsAndAForcedOneDownloadsAtOnce() throws Exception {
        try {
            // Each offering uses its own port, so the second server does not meet the first, which
            // is still bound.
            useServerOffering("1.3.0", "0", 18092);
            // Version 1.3.0 with force "0" must bring up the dialog tagged ConfirmCancelDialog
            // instead of a screen.
            assertEquals("ConfirmCancelDialog", dialogAfterSplash());
            useServerOffering("1.3.0", "1", 18094);
            // no prompt: the download runs at once and hands the APK to the installer
            assertEquals("application/vnd.android.package-archive", dialogAfterSplash());
        } finally {
            System.setProperty("operate.server", ServerStandIn.ADDRESS);
            // The finally restores the shared address even when an assertion fails, so later tests
            // reach the usual server.
            ApiClient.instance = null;
        }
    }

    @Test
    public void aFailedUpdateCheckStillLeadsOn() throws Exception {
        try {
            // nothing listens there: the config call fails
            System.setProperty("operate.server", "http://127.0.0.1:18099");
            ApiClient.instance = null;
            assertEquals(LoginActivity.class.getName(), screenAfterSplash());
        } finally {
            System.setProperty("operate.server", ServerStandIn.ADDRESS);
            ApiClient.instance = null;
        }
    }

    /** A server stand-in whose newest version is version (forced when force is "1"). */
    private static void useServerOffering(String version, String force, int port) throws Exception {
        // The offering is a copy of stubs/server/data.json in a new temporary directory, read
        // relative to the working directory.
        Path dir = Files.createTempDirectory("server");
        // replace only matches the exact text, with one space after each colon; a differently
        // formatted data.json leaves 1.2.4 and "0" in the copy unchanged.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"appNewVersion\": \"1.2.4\"", "\"appNewVersion\": \"" + version + "\"")
                .replace("\"appForceUpdate\": \"0\"", "\"appForceUpdate\": \"" + force + "\"");
        Files.write(dir.resolve("data.json"), data.getBytes(StandardCharsets.UTF_8));
        ApiServer.start(port, dir);
        System.setProperty("operate.server", "http://127.0.0.1:" + port);
        ApiClient.instance = null;
    }

    /** Starts the splash and returns the tag of the update prompt it shows, or the type it installs. */
    private static String dialogAfterSplash() throws Exception {
        SplashActivity splash = startAndAllow();
        // Polls every 50 ms for up to 10 s of wall-clock time; idling the looper runs what
        // background threads posted.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (splash.getSupportFragmentManager().findFragmentByTag("ConfirmCancelDialog") != null) {
                return "ConfirmCancelDialog";
            }
            // Drains every intent started so far: screen starts are skipped, and the first
            // ACTION_VIEW is the install, whose type is returned.
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    return next.getType();
                }
            }
        }
        throw new AssertionError("the splash offered no update");
    }

    /** Starts the splash, allows its permissions and returns the screen it opens next. */
    private static String screenAfterSplash() throws Exception {
        SplashActivity splash = startAndAllow();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Intents without a component, such as implicit actions, are skipped; the first
            // explicit one names the next screen.
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next.getComponent().getClassName();
                }
            }
        }
        throw new AssertionError("the splash opened no screen");
    }

    /** Starts the splash and allows what it asks for (asked once; later starts find it granted). */
    private static SplashActivity startAndAllow() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs work the splash posted during setup, so its permission request is issued
        // before the search.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request;
        // Other for-result starts are skipped until the permission request; running out of them
        // gives null, as happens once the permissions were granted by an earlier start.
        do {
            request = shadowOf(splash).getNextStartedActivityForResult();
        } while (request != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction()));
        if (request == null) {
            return splash;
        }
        // The result carries the same names with one PERMISSION_GRANTED per name, in the shape the
        // framework delivers: three names give three entries.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] granted = new int[names.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Granted on the application too, so later checks report them held and later starts in the
        // same test ask nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        return splash;
    }
}
