/*
 * Handles the result of the registered-mobile check started by RegisterSubmitHandler, routing it
 * into RegisterViewModel LiveData for the register screen to observe.
 */
package app.register

import common.util.LogUtils
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.IsRegisteredMobileResponse
import com.pelribex.operateplatform.page.register.RegisterViewModel
import io.reactivex.disposables.CompositeDisposable

class IsRegisteredObserver(
        val viewModel: RegisterViewModel,
        disposables: CompositeDisposable,
        data: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, data) {
    override fun onNext(t: Any) {
        // The cast throws if the value is not an IsRegisteredMobileResponse.
        val mobileResponse = t as IsRegisteredMobileResponse
        // A registered number only shows a tip; otherwise verifyCodeReady is posted true.
        if (mobileResponse.isRegistered) {
            viewModel.tipLiveData.postValue("用户已存在")
        } else {
            viewModel.verifyCodeReady.postValue(true)
        }
    }

    override fun onError(error: Throwable) {
        // successState is nullable, so false is posted only when it exists; the readable error
        // text from LogUtils goes to tipLiveData.
        viewModel.successState?.postValue(false)
        viewModel.tipLiveData.postValue(LogUtils.errorText(error))
    }

}
