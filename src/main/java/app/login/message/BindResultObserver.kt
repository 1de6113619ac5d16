package app.login.message

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel
import e.a.a.a.j.d_2

class BindResultObserver(private val model: MessageLoginViewModel, compositeDisposable: g.a.y.a, data: MutableLiveData<Boolean>?)
    : LoadingObserver(compositeDisposable, data) {
    override fun onError(e: Throwable) {
        model.successState?.postValue(false)
        model.tipLiveData.postValue(d_2.C(e))
    }

    override fun onNext(response: Any) {
        (response as String)
        model.bindWechatAccount()


    }
}
