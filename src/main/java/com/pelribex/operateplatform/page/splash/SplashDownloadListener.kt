/*
 * Receives the download result. A finished file goes to the package installer through a
 * FileProvider URI. A failure shows a toast and resumes the delayed jump.
 */
package com.pelribex.operateplatform.page.splash

import android.content.Intent
import androidx.core.content.FileProvider
import app.download.FileDownloadCallback
import app.settings.ToastUtils
import java.io.File

/**
 * The end of the APK download: installs the file, or says why it failed and goes on.
 */
class SplashDownloadListener(private val activity: SplashActivity) : FileDownloadCallback {
    override fun onSuccess(file: File) {
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val install = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(install)
    }

    override fun onFailure(path: String) {
        ToastUtils.showToast(path)
        SplashActivity.startDelayedJump(activity)
    }
}
