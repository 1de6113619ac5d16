/*
 * Shows a dialog that downloads the file named by the "url" argument and reports the outcome to
 * listener. DownViewModel is shared by all parts: it backs the layout binding, receives byte
 * progress from the client, and its LiveData carry the written file or a failure text. The dialog
 * observes both LiveData, forwards the result to listener, then dismisses itself.
 */
package com.pelribex.operateplatform.page.down

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelribex.operateplatform.base.BaseDialogFragment
import com.pelribex.operateplatform.databinding.DialogDownBinding
import app.core.rx.download.DownloadClient
import app.download.DownProgressListener
import app.download.ApkFileWriter
import app.download.DownObserver
import app.download.FileDownloadCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class DownLoadDialog : BaseDialogFragment() {
    var downloadUrl: String? = null
    var listener: FileDownloadCallback? = null
    override fun createBinding(inflater: LayoutInflater): ViewDataBinding =
        DialogDownBinding.inflate(inflater)

    override fun initViews() {
        downloadUrl = arguments?.getString("url")
        val viewModel = ViewModelProviders.of(this).get(DownViewModel::class.java)
        (binding as DialogDownBinding).also {
            it.viewModel = viewModel
            it.executePendingBindings()
        }
        viewModel.apply {
            downloadedFile.observe(
                this@DownLoadDialog,
                Observer {
                    // listener is nullable, so with none set the dialog still dismisses.
                    listener?.onSuccess(it)
                    dismiss()
                })
            failureMessage.observe(this@DownLoadDialog, Observer {
                listener?.onFailure(it)
                dismiss()
            })
        }
        // With a null or empty url no request is made, so neither observer is fed from here.
        if (!TextUtils.isEmpty(downloadUrl)) {
            // The client reports byte progress to the view model through DownProgressListener.
            val client = DownloadClient(DownProgressListener(viewModel))
            // The download, the ApkFileWriter mapping and unsubscription run on the io scheduler;
            // DownObserver receives its events on the main thread.
            val observable = client.downloadService.download(downloadUrl!!)
                .map(ApkFileWriter(viewModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(DownObserver(viewModel))
        }
    }
}
