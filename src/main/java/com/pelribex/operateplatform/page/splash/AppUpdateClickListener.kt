/*
 * Button handler that opens the download dialog for the update's URL.
 */
package com.pelribex.operateplatform.page.splash

import android.view.View
import com.pelribex.operateplatform.bean.UpdateResponse

/** 是: downloads the new version. */
class AppUpdateClickListener(private val activity: SplashActivity, private val update: UpdateResponse) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Uses appDownUrl from the response given at construction.
        SplashActivity.showDownloadDialog(activity, update.appDownUrl)
    }
}
