/*
 * Receives the register-info submission result: the emitted String is posted to errorLiveData and
 * registerSuccess is set true; errors post false to the nullable successState and a readable
 * message to tipLiveData.
 */
package app.register

import common.util.LogUtils
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.register.RegisterInfoViewModel
import io.reactivex.disposables.CompositeDisposable

class RegisterInfoObserver(
    val viewModel: RegisterInfoViewModel,
    disposables: CompositeDisposable,
    data: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, data) {
    override fun onNext(t: Any) {
        viewModel.errorLiveData.postValue(t as String)
        viewModel.registerSuccess.postValue(true)
    }

    override fun onError(error: Throwable) {
        viewModel.successState?.postValue(false)
        viewModel.tipLiveData.postValue(LogUtils.errorText(error))
    }

}
