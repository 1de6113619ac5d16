/*
 * On each emission, starts DelLogIntentService from the application instance to clear old log
 * files. The emission must be a Number, since a non-Number fails the cast before the service
 * starts.
 */
package app.page.main.loader

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.logfeedback.DelLogIntentService
import com.pelribex.operateplatform.MyApplication
import com.pelribex.operateplatform.page.main.MainViewModel
import io.reactivex.disposables.CompositeDisposable

class TickObserver(
    viewModel: MainViewModel,
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, null) {

    override fun onNext(response: Any) {
        (response as Number).toLong()
        // The folders are made: old log files are cleared once.
        MyApplication.instance.startService(Intent(MyApplication.instance, DelLogIntentService::class.java))
    }
}
