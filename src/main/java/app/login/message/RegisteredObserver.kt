/*
 * Handles the is-registered reply. A registered number posts true to verifyCodeRequest so the code
 * step can start, and an unregistered one shows a tip. Errors post false to successState together
 * with the error text.
 */
package app.login.message

import common.util.LogUtils
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.IsRegisteredMobileResponse
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

class RegisteredObserver(private val model: MessageLoginViewModel, compositeDisposable: CompositeDisposable, data: MutableLiveData<Boolean>?)
    : LoadingObserver<Any>(compositeDisposable, data) {
    override fun onError(e: Throwable) {
        model.successState?.postValue(false)
        model.tipLiveData.postValue(LogUtils.errorText(e))
    }

    override fun onNext(response: Any) {
        (response as IsRegisteredMobileResponse).let {
            // postValue is used throughout, so these updates are safe from a background thread and
            // reach observers on the main thread.
            when {
                it.isRegistered -> {
                    // 手机号已注册
                    model.verifyCodeRequest.postValue(true)
                }
                else -> {
                    // 未注册，显示提示信息
                    model.tipLiveData.postValue("用户不存在")
                }
            }
        }


    }
}
