/*
 * Runs an RxJava interval timer whose ticks and errors go to the watchdog consumers. The timer
 * starts on the first start command while keep-alive is enabled and is disposed in onDestroy. A
 * receiver for CANCEL_ACTION, registered in onCreate, stops the service.
 */
package com.pelribex.operateplatform.keepalive.alive

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import app.keepalive.KeepAliveHelper
import app.keepalive.WatchDogErrorConsumer
import app.keepalive.WatchDogTickConsumer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Rebinds the work service every KeepAliveHelper interval until logout sends the cancel
 * broadcast.
 */
class WatchDogService : Service() {
    private var ticks: Disposable? = null

    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(cancelReceiver, IntentFilter(CANCEL_ACTION))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When keep-alive is off, the service ends and asks not to be recreated.
        if (!KeepAliveHelper.enabled) {
            stopSelf()
            return START_NOT_STICKY
        }
        // True when no timer exists yet or the last one was disposed, so repeated start commands
        // keep a single timer.
        if (ticks?.isDisposed != false) {
            val interval = KeepAliveHelper.getInterval().toLong()
            // The first tick comes one interval after the start; the interval is in milliseconds.
            ticks = Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .subscribe(WatchDogTickConsumer(this), WatchDogErrorConsumer(this))
        }
        return START_STICKY
    }

    override fun onDestroy() {
        ticks?.dispose()
        // Matches the registration in onCreate.
        unregisterReceiver(cancelReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val CANCEL_ACTION = "com.xdandroid.hellodaemon.CANCEL_JOB_ALARM_SUB"
    }
}
