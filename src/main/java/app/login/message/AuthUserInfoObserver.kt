/*
 * Handles the auth user-info reply during WeChat login. A DataEmptyException leads on to binding
 * the WeChat account. Any other error posts false to successState and shows the error text. A
 * reply puts its uuid into errorMessage.
 */
package app.login.message

import common.util.LogUtils
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.core.rx.DataEmptyException
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.GetAuthUserInfoResponse
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

/**
 * desc: 使用微信登录时调用统一认证获取uuid
 */

class AuthUserInfoObserver(
    private val model: MessageLoginViewModel,
    compositeDisposable: CompositeDisposable,
    data: MutableLiveData<Boolean>?) : LoadingObserver<Any>(compositeDisposable, data) {
    override fun onError(e: Throwable) {
        if (e is DataEmptyException) {
            model.bindWechatAccount()
        } else {
            model.successState?.postValue(false)
            model.tipLiveData.postValue(LogUtils.errorText(e))
        }
    }

    override fun onNext(response: Any) {
        (response as GetAuthUserInfoResponse).let { res ->
            model.errorMessage.value = res.uuid
        }
    }
}
