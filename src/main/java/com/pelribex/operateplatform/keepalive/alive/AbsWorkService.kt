/*
 * Gives subclasses one start path. shouldStopService decides first, and doWork runs only when it
 * does not say stop. Each run that continues then starts WatchDogService.
 */
package com.pelribex.operateplatform.keepalive.alive

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.keepalive.KeepAliveHelper

/**
 * A service kept alive by the watchdog: each start or bind stops it when its session is gone,
 * else does its work and makes sure the watchdog runs.
 */
abstract class AbsWorkService : Service() {
    abstract fun shouldStopService(intent: Intent?, flags: Int, startId: Int): Boolean?

    abstract fun doWork(intent: Intent?, flags: Int, startId: Int)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only true stops the service; false or null lets the work run.
        if (shouldStopService(intent, flags, startId) == true) {
            stopSelf()
            return START_NOT_STICKY
        }
        doWork(intent, flags, startId)
        KeepAliveHelper.startServiceSafely(Intent(this, WatchDogService::class.java))
        // Sticky, so the system may recreate the service after killing it.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        // Binding runs the same start path with flags and startId 0, then returns an empty Binder.
        onStartCommand(intent, 0, 0)
        return Binder()
    }
}
