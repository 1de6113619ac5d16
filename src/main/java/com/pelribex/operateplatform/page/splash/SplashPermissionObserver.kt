/*
 * Turns any permission result into the next splash step by setting the flag and running the
 * notification check.
 */
package com.pelribex.operateplatform.page.splash

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The answer to the runtime permissions: whatever it is, the notification check runs next, and
 * again when the user comes back from the settings it may open.
 */
class SplashPermissionObserver(private val activity: SplashActivity) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(granted: Any) {
        activity.needsNotificationCheck = true
        activity.checkNotificationPermission()
    }

    override fun onError(e: Throwable) {
        // An error is handled like a denial, so the flow continues the same way.
        onNext(false)
    }

    override fun onComplete() {
    }
}
