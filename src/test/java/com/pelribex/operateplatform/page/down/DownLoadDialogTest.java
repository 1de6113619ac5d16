package com.pelribex.operateplatform.page.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;
import com.pelribex.operateplatform.databinding.DialogDownBinding;

import app.download.FileDownloadCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.ServerStandIn;

/** The APK download: progress up to 100%, the file handed over; a missing file reported. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadDialogTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    /**
     * Filled by the listener. While it is empty, await keeps waiting.
     */
    private final StringBuilder outcome = new StringBuilder();
    private File downloaded;

    @Test
    public void theApkArrivesWithProgressAndAFailureIsReported() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownLoadDialog dialog = show(host, ServerStandIn.ADDRESS + "/apk/operateplatform.apk");
        // built as the base dialog promises: on its see-through theme, and back does not close it
        TypedValue background = new TypedValue();
        dialog.getDialog().getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The window background resolves to a color value, and that color is fully transparent.
        assertEquals(TypedValue.TYPE_INT_COLOR_ARGB8, background.type);
        assertEquals(Color.TRANSPARENT, background.data);
        assertFalse(dialog.isCancelable());
        // "done" means onSuccess ran within await's 10 s.
        assertEquals("done", await());
        DownViewModel model = ((DialogDownBinding) dialog.getBinding()).viewModel;
        // The view model shows 100% once the download has finished.
        assertEquals("100%", model.getProgressText().get());
        assertTrue(new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8).startsWith("stand-in APK"));

        // Cleared so that await waits for the second dialog's answer and not the first one's.
        outcome.setLength(0);
        show(host, ServerStandIn.ADDRESS + "/nothing/here.apk");
        // A missing file ends in onFailure, with "failed: " and the message.
        assertTrue(await().startsWith("failed"));
    }

    private DownLoadDialog show(FragmentActivity host, String url) {
        DownLoadDialog dialog = new DownLoadDialog();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        dialog.setArguments(arguments);
        dialog.setListener(new FileDownloadCallback() {
            @Override
            public void onFailure(String message) {
                outcome.append("failed: ").append(message);
            }

            @Override
            public void onSuccess(File file) {
                downloaded = file;
                outcome.append("done");
            }
        });
        // A tag made unique with nanoTime, so the two dialogs on one host do not share a tag.
        dialog.show(host.getSupportFragmentManager(), "DownLoadDialog" + System.nanoTime());
        // Runs the show transaction now, so getDialog and getBinding work as soon as show returns.
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    private String await() throws InterruptedException {
        // Polls for at most 10 s, running the main looper each time so callbacks posted there can
        // fill outcome. On timeout the result is empty.
        for (long end = System.currentTimeMillis() + 10_000; outcome.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return outcome.toString();
    }
}
