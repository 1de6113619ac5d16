/*
 * Launches SplashActivity with the MAIN/LAUNCHER intent a home screen sends. It checks that the
 * R.id.iv image is shown and that the splash starts a permission request with request code 42,
 * found among the activities it starts for a result.
 */
package com.pelribex.operateplatform.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelribex.operateplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The launcher as a phone starts it: the splash shows and asks for its runtime permissions. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void launcherShowsTheSplashAndAsksForPermissions() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelribex.operateplatform", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling runs work the splash posted during create and resume, including the permission
        // request.
        ShadowLooper.idleMainLooper();

        View picture = splash.findViewById(R.id.iv);
        assertNotNull(picture);
        assertEquals(View.VISIBLE, picture.getVisibility());

        ShadowActivity.IntentForResult request;
        // Other for-result starts are passed over; null means the permission request never came,
        // and the next assertion fails.
        do {
            request = shadowOf(splash).getNextStartedActivityForResult();
        } while (request != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction()));
        assertNotNull(request);
        // 42 is the code the splash passes with its request; a change there must be made here as
        // well.
        assertEquals(42, request.requestCode);
    }
}
