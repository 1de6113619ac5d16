/*
 * Handles the update response as a LoadingObserver. It compares the server's version with the
 * installed versionName and posts to one of two LiveData on the view model. On error, the base
 * class handles it before skipUpdate is posted.
 */
package com.pelribex.operateplatform.page.splash

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.MyApplication
import com.pelribex.operateplatform.bean.UpdateResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * The update check: a version newer than the installed one goes to updateLiveData; an equal or
 * older one, or a failed check, lets the splash go on (skipUpdate).
 */
class UpdateCheckObserver(
    private val viewModel: SplashViewModel,
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>?
) : LoadingObserver<UpdateResponse>(disposables, loadingState) {
    override fun onNext(response: UpdateResponse) {
        if (isNewer(response.appNewVersion, installedVersion())) {
            // postValue allows the result to be delivered from a background thread.
            viewModel.updateLiveData.postValue(response)
        } else {
            viewModel.skipUpdate.postValue(true)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        viewModel.skipUpdate.postValue(true)
    }

    private fun installedVersion(): String = MyApplication.instance.let {
        // A null versionName becomes an empty string, which parses as [0].
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    companion object {
        /** Compares dotted versions part by part as numbers: "1.10.0" is newer than "1.9.2". */
        fun isNewer(candidate: String?, installed: String): Boolean {
            val a = candidate.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
            // Missing parts and parts that do not parse both count as 0. For example, "2.0"
            // against "2.0.0" compares 2=2, 0=0, then 0 against 0, so the result is not newer. A
            // null candidate becomes [0].
            val b = installed.split(".").map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                val y = b.getOrElse(i) { 0 }
                if (x != y) return x > y
            }
            return false
        }
    }
}
