/*
 * Sets up process-wide services. MMKV starts before the base context attaches. In onCreate it then
 * registers an AppComponent, publishes the static instance and WeChat API handle, starts Bugly
 * crash reporting, fills in the KeepAliveHelper settings and begins counting started activities.
 * The static instance and wxApi stay null until onCreate has run.
 */
package com.pelribex.operateplatform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelribex.operateplatform.keepalive.PushReceiveService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import app.registry.RegistryHolder;
import app.AppComponent;
import app.keepalive.KeepAliveHelper;
import app.platform.core.settings.ActivityLifecycleAdapter;

public class MyApplication extends Application {
    public static MyApplication instance;

    public static IWXAPI wxApi;

    /**
     * Started minus stopped activities; 0 means no activity is between onStart and onStop.
     */
    public int activityCount = 0;

    @Override
    public void attachBaseContext(Context base) {
        // Runs before super and before onCreate, so MMKV storage is ready for everything set up
        // later.
        MMKV.initialize(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        RegistryHolder.instance.components.add(new AppComponent(this));

        instance = this;


        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");

        Context context = getApplicationContext();
        String appId = "YOUR_BUGLY_APP_ID";
        boolean isDebug = true; // 是否是开发版，调试信息开关

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppReportDelay(10000);//上报延迟10秒
        CrashReport.initCrashReport(context, appId, isDebug, strategy);

        //版本号
        CrashReport.putUserData(this,"Version","1.2.4");

        // KeepAliveHelper takes its settings through static fields. enabled is switched on last,
        // after the context, service class and interval are in place.
        KeepAliveHelper.appContext = this;
        KeepAliveHelper.serviceClass = PushReceiveService.class;
        KeepAliveHelper.interval = 360000;
        KeepAliveHelper.enabled = true;


        // Lifecycle callbacks arrive on the main thread, so the counter needs no lock. For
        // example, two starts and one stop leave it at 1.
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;
                Log.d("MyApplication", "onActivityStarted: " + activityCount);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                Log.d("MyApplication", "onActivityStopped: " + activityCount);
            }
        });


    }


}
