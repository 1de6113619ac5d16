/*
 * Checks the EDI page's scan round trip in a bare host activity: the view model's scanQRCode call
 * must start ScanActivity for a result, and the "scan_code" extra of that result must reach the
 * fragment's WebView as an onReceiveCode call that carries the id given at the start.
 */
package com.pelribex.operateplatform.page.edi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The EDI page's scan request: the scan screen opens and its code goes back to the page under the request's id. */
@RunWith(RobolectricTestRunner.class)
public class EdiScanTest {
    @Test
    public void thePagesScanRequestOpensTheScannerAndItsCodeReachesThePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EdiFragment edi = new EdiFragment();
        // commitNow attaches the fragment at once, so its view and WebView exist before the bridge
        // is called; with a plain commit, getView() could still be null when the page is looked up
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, edi).commitNow();

        // The page's part: its script calls the bridge the fragment registered.
        ((EdiViewModel) edi.getViewModel()).scanQRCode("receiver-1");
        // The start request runs through the main looper, so without idling it no request is
        // recorded and the next line gets null.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());

        // The request's own intent is replayed so the host routes the answer back to the fragment
        // that asked; the expected script quotes the id "receiver-1" first and the code "CODE-9"
        // second.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("scan_code", "CODE-9"));
        WebView page = edi.getView().findViewById(R.id.webview);
        assertEquals("javascript:onReceiveCode('receiver-1','CODE-9')", shadowOf(page).getLastEvaluatedJavascript());
    }
}
