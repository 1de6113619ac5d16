/*
 * Checks MainActivity's two web tabs, WebFragment (the portal) and EdiFragment, for an account
 * logged in through Phone.loggedIn. page finds a tab's WebView by fragment type. askUserData calls
 * the JsMobile bridge as the portal's script would, and the tests read the JavaScript the bridge
 * evaluates in reply. openChooser triggers a page's file chooser through its WebChromeClient and
 * returns the chooser intent that MainActivity starts. Results fed back to MainActivity reach the
 * page's callback, which stores what it is handed in picked.
 */
package com.pelribex.operateplatform.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.edi.EdiFragment;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import testsupport.Phone;
import testsupport.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PortalAndEdiTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    private static WebView page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // requireView throws when the fragment has no view yet, so the tab must already be
                // created.
                return fragment.requireView().findViewById(R.id.webview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The portal page's call JsMobile.getUserDataByMobile(), made on the bridge's own thread. */
    private static void askUserData(WebView portal) throws Exception {
        // The JsMobile object registered on the portal is a WebViewModel, whose method is called
        // directly.
        WebViewModel bridge = (WebViewModel) shadowOf(portal).getJavascriptInterface("JsMobile");
        // Run on a separate thread named JavaBridge, as a page's call would not come on the main
        // thread; join waits for it, and settle then runs what it posted to the main loop.
        Thread thread = new Thread(bridge::getUserDataByMobile, "JavaBridge");
        thread.start();
        thread.join();
        Phone.settle(300);
    }

    @Test
    public void thePortalLoadsAndAnswersItsPageWithTheUsersData() throws Exception {
        MainActivity main = Phone.loggedIn("13900000071");
        WebView portal = page(main, WebFragment.class);
        assertEquals(ServerStandIn.ADDRESS + "/", shadowOf(portal).getLastLoadedUrl());

        askUserData(portal);
        // The answer is a javascript:sendData({...}) call carrying JSON; G001 and the phone must
        // appear in it.
        String script = shadowOf(portal).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:sendData({"));
        assertTrue(script, script.contains("\"G001\"") && script.contains("13900000071"));

        // a user with no company has no current group: the page is answered all the same
        MMKV.defaultMMKV().encode("def_group", "");
        askUserData(portal);
        script = shadowOf(portal).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"defGroupId\":\"\""));
    }

    @Test
    public void aPageOfAnotherOriginGetsNoUserData() throws Exception {
        MainActivity main = Phone.loggedIn("13900000072");
        WebView portal = page(main, WebFragment.class);
        // With the last load on another origin, the bridge must evaluate nothing; null shows that
        // no script ran on this WebView.
        portal.loadUrl("http://other.invalid/");
        askUserData(portal);
        assertNull(shadowOf(portal).getLastEvaluatedJavascript());
    }

    @Test
    public void theEdiTabLoadsTheMerchantPageForTheServersToken() throws Exception {
        MainActivity main = Phone.loggedIn("13900000073");
        Uri loaded = Uri.parse(shadowOf(page(main, EdiFragment.class)).getLastLoadedUrl());

        // The query is stripped, so only the merchant page's base URL is compared.
        assertEquals(ServerStandIn.ADDRESS + "/shopEdi/cas/merchant", loaded.buildUpon().clearQuery().build().toString());
        // The token parameter is URL-safe Base64; decoded, it must start with the phone followed
        // by :006:.
        String token = new String(Base64.getUrlDecoder().decode(loaded.getQueryParameter("token")), StandardCharsets.UTF_8);
        assertTrue(token, token.startsWith("13900000073:006:"));
    }

    /** The page's file chooser opened; what the page is handed goes into picked. */
    private static Intent openChooser(MainActivity main, WebView page, Uri[][] picked) {
        // The params ask for images in MODE_OPEN without capture; createIntent returns null, so
        // the page's own intent is not offered.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> picked[0] = value,
                new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    @Override public boolean isCaptureEnabled() { return false; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return null; }
                });
        // The chooser that MainActivity starts for a result, which the callers answer through
        // receiveResult.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** A camera app that saved the photo where it was asked to and answers with an empty Intent. */
    private static Uri answerAsTheCamera(MainActivity main, Intent chooser) {
        // The first initial intent is the camera capture; its EXTRA_OUTPUT holds the URI the photo
        // was to be saved at.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // An empty result intent, as a camera that wrote to EXTRA_OUTPUT returns, so the page can
        // only be handed that URI.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        return camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Test
    public void thePortalsFileChooserOffersGalleryOrCameraAndHandsThePickBack() throws Exception {
        MainActivity main = Phone.loggedIn("13900000074");
        WebView portal = page(main, WebFragment.class);
        // An array holder, because the callback lambda in openChooser can only write into an
        // effectively final variable.
        Uri[][] picked = new Uri[1][];
        Intent chooser = openChooser(main, portal, picked);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A gallery pick answers with the image URI as the intent's data; that URI must reach the
        // page unchanged.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);

        // A second chooser reuses picked, so this check reads the camera's URI, which overwrote
        // the gallery one.
        Uri taken = answerAsTheCamera(main, openChooser(main, portal, picked));
        assertEquals(taken, picked[0][0]);
    }

    @Test
    public void theEdiPagesFileChooserHandsBackTheCamerasPhoto() throws Exception {
        MainActivity main = Phone.loggedIn("13900000075");
        Uri[][] picked = new Uri[1][];
        Uri taken = answerAsTheCamera(main, openChooser(main, page(main, EdiFragment.class), picked));
        assertEquals(taken, picked[0][0]);
    }
}
