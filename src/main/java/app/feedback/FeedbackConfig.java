/*
 * Process-wide mutable settings; LogZipper reads logDirectory as the folder whose files it zips.
 */
package app.feedback;

import android.app.Application;

public class FeedbackConfig {

    public static Application application;

    public static String logDirectory = app.StoragePaths.logDir;

    public static int logLevel = 2;
}
