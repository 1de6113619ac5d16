package com.umeng.commonsdk.statistics.common;

import android.content.Context;

/** Stand-in for the analytics SDK's device helper: the package name of the app. */
public final class DeviceConfig {
    private DeviceConfig() {
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
