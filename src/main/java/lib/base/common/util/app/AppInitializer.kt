/*
 * Makes sure KeepAliveHelper.appContext is set, whichever entry point starts the process first.
 */
package lib.base.common.util.app

import android.app.Application
import app.keepalive.KeepAliveHelper

/**
 * Process-start set-up for the push service: the keep-alive helper needs the application context
 * even when the service is started before anything else set it.
 */
object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        // A context that was already set is kept, so calling init again changes nothing.
        if (KeepAliveHelper.appContext == null) {
            KeepAliveHelper.appContext = application
        }
    }
}
