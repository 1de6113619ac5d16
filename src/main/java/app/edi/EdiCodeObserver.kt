package app.edi

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.edi.EdiViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EdiCodeObserver(
    val viewModel: EdiViewModel, disposables: CompositeDisposable, liveData: MutableLiveData<*>?
) : LoadingObserver<String>(disposables, null) {

    override fun onNext(t: String) {
        // The emitted string is ignored. It only triggers the token lookup for product "006",
        // which runs on io and is delivered on the main thread.
        viewModel.casService.findTokenByProductId(viewModel.phone, "006")
            .flatMap(ThirdStateMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(EdiTokenObserver(viewModel, viewModel.disposables, viewModel.successState))

    }

}
