/*
 * Checks that ScanActivity returns the text of a QR code, with QRCodeView reading its camera frame
 * from the image file named by the QRCodeView.CAMERA_PROPERTY system property. One test writes a
 * QR image holding EDI-42. It expects the activity to finish with RESULT_OK and that text in
 * scan_code. The other test points the property at a file that does not exist and expects the
 * camera-failure toast. tearDown clears the property after every test, so it does not reach other
 * tests run in the same JVM.
 */
package com.pelribex.operateplatform.page.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import common.util.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(QRCodeView.CAMERA_PROPERTY);
    }

    @Test
    public void theCodeInTheCamerasPictureIsReturned() throws Exception {
        // TemporaryFolder deletes the file after the test.
        File picture = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 300 pixel code, written as PNG; PNG is lossless, so the quality argument
            // has no effect.
            Utils.createQrBitmap("EDI-42", 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(QRCodeView.CAMERA_PROPERTY, picture.getPath());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Phone.settle(1500);

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("EDI-42", shadowOf(scan).getResultIntent().getStringExtra("scan_code"));
    }

    @Test
    public void aCameraThatCannotOpenIsTold() throws Exception {
        // Only a path is made here, without newFile, so there is no file behind it.
        System.setProperty(QRCodeView.CAMERA_PROPERTY, new File(folder.getRoot(), "none.png").getPath());
        Robolectric.buildActivity(ScanActivity.class).setup();
        Phone.settle(300);
        assertEquals("摄像头打开失败", Phone.lastToast());
    }
}
