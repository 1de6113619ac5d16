/*
 * Delivers a download's result to DownViewModel. The subscription is added to the view model's
 * disposables, the file or the error text is posted to its LiveData, and completion does nothing.
 */
package app.download

import common.util.LogUtils
import com.pelribex.operateplatform.page.down.DownViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

class DownObserver(val viewModel: DownViewModel) : Observer<File> {
    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onNext(file: File) {
        viewModel.downloadedFile.postValue(file)
    }

    override fun onError(e: Throwable) {
        viewModel.failureMessage.postValue(LogUtils.errorText(e))
    }

    override fun onComplete() {

    }

}
