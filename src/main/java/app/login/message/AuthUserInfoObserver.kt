package app.login.message

import androidx.lifecycle.MutableLiveData
import app.core.rx.DataEmptyException
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.GetAuthUserInfoResponse
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel
import e.a.a.a.j.d_2

/**
 * desc: 使用微信登录时调用统一认证获取uuid
 */

class AuthUserInfoObserver(
    private val model: MessageLoginViewModel,
    compositeDisposable: g.a.y.a,
    data: MutableLiveData<Boolean>?) : LoadingObserver(compositeDisposable, data) {
    override fun onError(e: Throwable) {
        // Empty data is not treated as an error: it starts WeChat account binding instead of
        // showing a tip.
        if (e is DataEmptyException) {
            model.bindWechatAccount()
        } else {
            model.successState?.postValue(false)
            model.tipLiveData.postValue(d_2.C(e))
        }
    }

    /**
     * The uuid from the response is published through errorMessage.
     */
    override fun onNext(response: Any) {
        (response as GetAuthUserInfoResponse).let { res ->
            model.errorMessage.value = res.uuid
        }
    }
}
