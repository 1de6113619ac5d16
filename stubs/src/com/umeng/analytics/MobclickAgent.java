package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page tracker: the real SDK's classes fail bytecode
 * verification under the JVM host. Pages are counted as resumed or paused and nothing is sent.
 */
public final class MobclickAgent {
    private static int resumedPages;

    private MobclickAgent() {
    }

    public static synchronized void onResume(Context context) {
        resumedPages++;
    }

    public static synchronized void onPause(Context context) {
        resumedPages = Math.max(0, resumedPages - 1);
    }
}
