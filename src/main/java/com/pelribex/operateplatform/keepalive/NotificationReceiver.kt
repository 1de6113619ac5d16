/*
 * Opens the app's launch activity whenever this broadcast arrives.
 */
package com.pelribex.operateplatform.keepalive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A tap on a push notification: brings the app to the front.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // If the package has no launch intent, nothing is started.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // This flag is required to start an activity from a receiver's context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }
}
