package app.page.main.loader

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.main.MainViewModel
import io.reactivex.disposables.CompositeDisposable

class TickObserver(
    viewModel: MainViewModel,
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, null) {

    /**
     * Each tick must be a Number, or the cast throws; the converted value is not kept.
     */
    override fun onNext(response: Any) {
        (response as Number).toLong()
    }
}
