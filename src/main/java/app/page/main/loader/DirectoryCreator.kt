/*
 * When subscribed, creates each directory in StoragePaths.allDirs that does not exist yet, then
 * emits a single 1L and completes. Steps chained after it run once the loop has finished.
 */
package app.page.main.loader

import app.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

class DirectoryCreator : ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        for (s in StoragePaths.allDirs) {
            val file = File(s)
            if (!file.exists()) {
                file.mkdir()
            }
        }
        emitter.onNext(1L)
        emitter.onComplete()
    }

    companion object {
        val instance = DirectoryCreator()
    }
}
