/*
 * Button handler that skips the update and resumes the delayed jump to the next screen.
 */
package com.pelribex.operateplatform.page.splash

import android.view.View

/** 否: goes on without the update. */
class UpdateCancelClickListener(private val activity: SplashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SplashActivity.startDelayedJump(activity)
    }
}
