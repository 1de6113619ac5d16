package app.feedback;

import android.app.Application;

public class FeedbackConfig {

    public static Application application;

    public static String logDirectory;

    public static int logLevel = 2;
}
