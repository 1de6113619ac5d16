/*
 * Runs the launch screen: it asks for runtime permissions, registers a high-importance
 * notification channel, and reacts to the update check that SplashViewModel reports through two
 * LiveData fields. A forced update opens DownLoadDialog; an optional one opens a yes/no dialog;
 * any skipUpdate value schedules SplashNavigateTask after 2 seconds. The config and update request
 * starts only from checkNotificationPermission. That method runs again on restart while
 * needsNotificationCheck is true. Each onResume asks to exempt the app from battery optimization
 * until the system reports it is exempt.
 */
package com.pelribex.operateplatform.page.splash

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.UpdateResponse
import com.pelribex.operateplatform.page.down.DownLoadDialog
import app.permission.PermissionTransformer
import app.permission.PermissionFragmentHolder
import io.reactivex.Observable
import java.util.Timer

class SplashActivity : BaseBindingActivity() {
    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * A null factory makes this use the default ViewModel factory. The casts to SplashViewModel
     * below depend on this returning that class.
     */
    override fun createViewModel(): BaseViewModel =
        ViewModelProviders.of(this, null).get(SplashViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // This flag means an existing task was brought forward instead of starting fresh. The
        // duplicate splash closes before it requests permissions, creates the channel or registers
        // observers.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        val permissionHolder = PermissionFragmentHolder(this)
        // The permission results go to SplashPermissionObserver, which receives this activity.
        Observable.just(PermissionFragmentHolder.lock)
            .compose(
                PermissionTransformer(
                    permissionHolder, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.VIBRATE
                    )
                )
            )
            .subscribe(SplashPermissionObserver(this))

        // Notification channel setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Running this on every launch does no harm. For an existing channel ID, Android keeps
            // the user's importance, light and vibration choices and only updates the name and
            // description.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "channel_ID"
            val channelName = "消息提醒"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            // Pattern timings in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        (getViewModel() as SplashViewModel).updateLiveData.observe(this, Observer<UpdateResponse> {
            //            强制更新则进入下载流程
            if ("1" == it.appForceUpdate) {
                // Only an appForceUpdate of exactly "1" comes here. Null or any other value takes
                // the optional dialog, whose listeners receive the whole response.
                showDownloadDialog(this@SplashActivity, it.appDownUrl)
            } else {
                //                非强制更新放行 提示跳过
                showConfirmCancelDialog(
                    "检测到新版本是否更新!!", AppUpdateClickListener(this@SplashActivity, it), UpdateCancelClickListener(
                        this@SplashActivity
                    ), "是", "否"
                )
            }
        })
        (getViewModel() as SplashViewModel).skipUpdate.observe(this, Observer {
            // The posted value is never read, so true and false both start the 2-second delayed
            // navigation.
            startDelayedJump(this@SplashActivity)
        })
    }

    /**
     * It is public and only read in onRestart. While it stays false, coming back to this activity
     * does not recheck notifications.
     */
    var needsNotificationCheck = false // Flag to trigger check in onRestart

    override fun onRestart() {
        super.onRestart()
        // Returning from the settings screen opened below restarts this activity. The flag is not
        // cleared here, so every restart rechecks.
        if (needsNotificationCheck) {
            checkNotificationPermission()
        }
    }

    fun checkNotificationPermission() {
        val notificationManager = NotificationManagerCompat.from(this)

        var notificationsAreOn = notificationManager.areNotificationsEnabled()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 or higher: Must check every channel.
            val channels = notificationManager.notificationChannels
            // If even one channel is set to IMPORTANCE_NONE, the result is off. For example, app
            // notifications enabled with one silenced channel gives true && !true = false, which
            // shows the dialog.
            val areChannelsDisabled = channels.any { channel ->
                channel.importance == NotificationManager.IMPORTANCE_NONE
            }
            notificationsAreOn = notificationsAreOn && !areChannelsDisabled
        }

        // fetchConfig is called either right away or when the user declines. Choosing settings
        // defers it to a later check.
        if (notificationsAreOn) {
            // Notifications and all channels are enabled. Proceed with fetching the config.
            (getViewModel() as SplashViewModel).fetchConfig()
        } else {
            // Permission is still not granted. Show the alert dialog again.
            showConfirmCancelDialog(
                "为了防止重要通知信息丢失，请先开启通知权限，以及所有类别通知权限。",
                {
                    val intent = Intent().apply {
                        // Below O, the action and extras are plain strings, because the Settings
                        // constants used above exist only from O onward.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
                        } else {
                            action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            putExtra("app_package", packageName)
                            putExtra("app_uid", applicationInfo.uid)
                        }
                    }
                    startActivity(intent)
                },
                {
                    // If the user declines, proceed anyway.
                    (getViewModel() as SplashViewModel).fetchConfig()
                },
                "去设置",
                "不设置"
            )
        }
    }

    /**
     * The lint check BatteryLife flags use of ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.
     */
    @SuppressLint("BatteryLife")
    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the system dialog, so the request
        // repeats until the app is exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Check for API level 23 (Marshmallow)
            // If the PowerManager is null, the app counts as not exempt and the request is still
            // sent.
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager?
            val isIgnoringOptimizations = pm?.isIgnoringBatteryOptimizations(packageName) ?: false
            if (!isIgnoringOptimizations) {
                // Battery optimizations are enabled for this app. Request to disable them.
                try {
                    // The catch covers devices with no activity for this action, where
                    // startActivity throws.
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                        data = Uri.parse("package:$packageName")
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    // Handle exception if the intent is not available on the device
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        const val LAYOUT_ID_ZERO = 0

        /**
         * The task runs after 2000 ms on the Timer's own background thread, not the main thread.
         * Each call creates a new Timer, so two skipUpdate posts schedule two tasks.
         */
        fun startDelayedJump(activity: SplashActivity) {
            val timer = Timer()
            val navigateTask = SplashNavigateTask(activity)
            timer.schedule(navigateTask, 2000)
        }

        /**
         * The url may be null and is passed to the dialog under the "url" argument key. The dialog
         * is shown under the tag "DownLoadDialog".
         */
        fun showDownloadDialog(activity: SplashActivity, url: String?) {
            val bundle = Bundle()
            bundle.putString("url", url)
            val dialog = DownLoadDialog()
            dialog.arguments = bundle
            dialog.listener = SplashDownloadListener(activity)
            dialog.show(activity.supportFragmentManager, "DownLoadDialog")
        }
    }
}
