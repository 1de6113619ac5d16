/*
 * After a successful reset, posts the returned string to errorLiveData and sets resetSuccess to
 * true. Errors fall through to LoadingObserver's handling.
 */
package app.forgetpassword

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordViewModel
import io.reactivex.disposables.CompositeDisposable

class ResetPasswordObserver(
    val viewModel: ResetPasswordViewModel,
    disposables: CompositeDisposable,
    successState: MutableLiveData<Boolean>?
) : LoadingObserver<String>(disposables, successState) {

    override fun onNext(t: String) {
        viewModel.errorLiveData.postValue(t)
        viewModel.resetSuccess.postValue(true)
    }

}
