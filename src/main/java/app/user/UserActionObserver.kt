/*
 * Reports how the logout request ended through logoutFinished: true when an answer arrives, false
 * after an error.
 */
package app.user

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.user.UserViewModel
import io.reactivex.disposables.CompositeDisposable

/** The logout call: its answer, or its failure, ends the session on the device (logoutFinished). */
class UserActionObserver(
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>?,
    private val viewModel: UserViewModel
) : LoadingObserver<Any>(disposables, loadingState) {
    override fun onNext(response: Any) {
        viewModel.logoutFinished.postValue(true)
    }

    override fun onError(e: Throwable) {
        // super runs first, so LoadingObserver's own error handling happens before the flag is
        // posted.
        super.onError(e)
        viewModel.logoutFinished.postValue(false)
    }
}
