/*
 * Checks the log feedback upload against ServerStandIn and the clean-up of old log files. The
 * feedback tests write a line through LogUtils, set "loginPhone" in MMKV's default store, fill and
 * submit FeedBackActivity, and then read the toast through Phone. The clean-up test writes dated
 * files into StoragePaths.logDir and runs DelLogIntentService by hand. The MMKV store is shared
 * between tests, so each test sets the phone itself before it opens the screen.
 */
package com.pelribex.operateplatform.page.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.pelribex.logfeedback.DelLogIntentService;
import com.pelribex.operateplatform.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.StoragePaths;
import app.feedback.FeedbackConfig;
import common.util.LogUtils;
import testsupport.Phone;
import testsupport.ServerStandIn;

/** The app's log files: the feedback upload that sends them and the clean-up of old ones. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // ensureStarted lets every test class share one server for the whole run.
        ServerStandIn.ensureStarted();
    }

    @Before
    public void storageIsThere() {
        // Before each test, external storage is marked as mounted and the log folder is created,
        // so the folder exists before anything writes to it or lists it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(StoragePaths.logDir).mkdirs();
    }

    @Test
    public void feedbackZipsTheLogsAndUploadsThemWithTheText() throws Exception {
        MMKV.defaultMMKV().encode("loginPhone", "13900000051");
        LogUtils.log("a line for the feedback");
        File kept = new File("target/feedback");
        // The upload is measured as a difference, because target/feedback may already hold files
        // from earlier runs; the count starts at 0 when the folder is not there yet, and one
        // submit must add exactly one file.
        int before = kept.exists() ? Objects.requireNonNull(kept.list()).length : 0;

        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("消息收不到");
        screen.findViewById(R.id.btn_submit).performClick();
        // Gives the zip and the upload time to finish before the toast and the folder are checked.
        Phone.settle(3000);

        assertEquals(screen.getString(R.string.feedback_log_success), Phone.lastToast());
        // A successful submit clears the text box, so an empty field shows that the form was
        // reset.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
        assertEquals(before + 1, Objects.requireNonNull(kept.list()).length);
        // The submit leaves a "devId" in MMKV, and only its length of 16 characters is fixed here.
        assertEquals(16, MMKV.defaultMMKV().decodeString("devId").length());
    }

    @Test
    public void emptyContentAndAWrongPhoneAreRefusedBeforeAnyUpload() throws Exception {
        LogUtils.log("a line for the feedback");
        MMKV.defaultMMKV().encode("loginPhone", "13900000052");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // No text is typed, so the first refusal is for empty content, before the phone is looked
        // at.
        screen.findViewById(R.id.btn_submit).performClick();
        Phone.settle(1000);
        assertEquals("反馈信息不能为空。", Phone.lastToast());

        // A seven-digit phone fails the contact check even when content is present; a fresh screen
        // is built for this second case.
        MMKV.defaultMMKV().encode("loginPhone", "1390000");
        screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("消息收不到");
        screen.findViewById(R.id.btn_submit).performClick();
        Phone.settle(1000);
        assertEquals("请输入正确的联系方式", Phone.lastToast());
    }

    @Test
    public void theCleanUpKeepsTheLastDaysLogsOnly() throws Exception {
        // Today's file name comes from the device clock in yyyyMMdd form, so it always counts as
        // recent on whatever day the test runs, and the 2020 file is always older.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt";
        File recent = new File(StoragePaths.logDir, today);
        File old = new File(StoragePaths.logDir, "20200101.txt");
        Files.write(recent.toPath(), "new".getBytes());
        Files.write(old.toPath(), "old".getBytes());

        DelLogIntentService cleanUp = Robolectric.buildIntentService(DelLogIntentService.class, new Intent()).get();
        // onHandleIntent is called directly, so the clean-up runs to the end on the test thread
        // before the files are checked.
        cleanUp.onHandleIntent(new Intent());

        assertTrue(recent.exists());
        assertFalse(old.exists());

        // a log path that is no folder lists nothing: the clean-up leaves it
        String folder = FeedbackConfig.logDirectory;
        // Points FeedbackConfig.logDirectory at a file instead of a folder; the finally block
        // restores the static value so later tests see the real folder.
        FeedbackConfig.logDirectory = recent.getPath();
        try {
            cleanUp.onHandleIntent(new Intent());
        } finally {
            FeedbackConfig.logDirectory = folder;
        }
        assertTrue(recent.exists());
    }
}
