/*
 * Handles the result of the WeChat unbind request made by WechatBindClickListener. Any emitted
 * value leads on to binding the WeChat account. An error posts false to successState along with a
 * tip text.
 */
package app.login.message

import common.util.LogUtils
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

class BindResultObserver(private val model: MessageLoginViewModel, compositeDisposable: CompositeDisposable, data: MutableLiveData<Boolean>?)
    : LoadingObserver<Any>(compositeDisposable, data) {
    override fun onError(e: Throwable) {
        model.successState?.postValue(false)
        model.tipLiveData.postValue(LogUtils.errorText(e))
    }

    override fun onNext(response: Any) {
        // The response itself is never read; only its arrival matters.
        model.bindWechatAccount()


    }
}
