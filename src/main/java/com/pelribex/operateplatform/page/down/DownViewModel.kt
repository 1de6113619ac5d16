/*
 * Holds the download dialog's state: progressText for the layout, and LiveData for the finished
 * file and the failure text. As a ProgressListener it turns byte counts into a percentage.
 */
package com.pelribex.operateplatform.page.down

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel
import app.core.rx.download.ProgressListener
import java.io.File

class DownViewModel : BaseViewModel(), ProgressListener {
    var progressText = ObservableField<String>()
    @JvmField
    var downloadedFile: MutableLiveData<File> = MutableLiveData()
    @JvmField
    var failureMessage: MutableLiveData<String> = MutableLiveData()

    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // -1 when the server gives no length: no share to show
        if (contentLength <= 0) return
        // Truncates toward zero, so 999 of 1000 bytes shows 99%.
        val percent = (bytesRead*100F/contentLength).toInt();
       progressText.set("$percent%")
    }
}
