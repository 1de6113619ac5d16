package app.user

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.user.UserViewModel
import io.reactivex.disposables.CompositeDisposable

/** The logout call: its answer, or its failure, ends the session on the device (loadingState2). */
class UserActionObserver(
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>?,
    private val viewModel: UserViewModel
) : LoadingObserver<Any>(disposables, loadingState) {
    override fun onNext(response: Any) {
        viewModel.loadingState2.postValue(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        viewModel.loadingState2.postValue(false)
    }
}
