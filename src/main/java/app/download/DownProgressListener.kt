/*
 * Passes each download progress callback unchanged to DownViewModel.onProgress, so the view model
 * handles all progress.
 */
package app.download

import app.core.rx.download.ProgressListener
import com.pelribex.operateplatform.page.down.DownViewModel

class DownProgressListener(val viewModel: DownViewModel) : ProgressListener {

    override fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        viewModel.onProgress(bytesWritten, contentLength, done)
    }
}
