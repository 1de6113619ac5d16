package app.login.message

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.wx.GetConfig
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

/**
 * desc: 获取公钥
 */

class ConfigObserver(
    private val model: MessageLoginViewModel,
    compositeDisposable: g.a.y.a,
    data: MutableLiveData<Boolean>?
) : LoadingObserver(compositeDisposable, data) {

    override fun onNext(response: Any) {
        (response as GetConfig).let {
            // Saves the RSA public key under "RSAPub", replacing any earlier value each time the
            // config is fetched.
            model.mmkv.put("RSAPub", it.RSAPub)
        }
    }
}
