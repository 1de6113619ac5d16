/*
 * The app's file log. log writes to logcat, then appends a timestamped line to a file named after
 * the current day in StoragePaths.logDir. errorText turns a Throwable into text a user can read.
 */
package common.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.StoragePaths;

/**
 * The app's log: each line goes to logcat and is appended to the day's file, yyyyMMdd.txt, in
 * the log folder (StoragePaths.logDir), which the feedback upload zips and DelLogIntentService
 * prunes.
 */
public final class LogUtils {
    private static final String TAG = "OperatePlatform";

    private LogUtils() {
    }

    /**
     * synchronized so lines written from different threads in this process are not mixed together
     * in the file.
     */
    public static synchronized void log(String message) {
        Log.d(TAG, message);
        // One Date is used for both the file name and the timestamp. So a line at 23:59:59.999
        // goes into that day's file.
        Date now = new Date();
        File dir = new File(StoragePaths.logDir);
        // The result of mkdirs is ignored. If the folder cannot be made, the write below fails and
        // the catch handles it.
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        // Opens the file in append mode, so earlier lines of the day are kept.
        try (Writer out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + message + "\n");
        } catch (IOException e) {
            // A failed write is only reported to logcat. The caller never sees an exception.
            Log.w(TAG, "cannot write " + file, e);
        }
    }

    /** The text a user is shown for an error: its message, else the error's name. */
    public static String errorText(Throwable e) {
        String message = e.getMessage();
        // A null or empty message both fall back to the class's simple name.
        return message == null || message.isEmpty() ? e.getClass().getSimpleName() : message;
    }
}
