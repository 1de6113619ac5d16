/*
 * Stores the RSA public key from the config reply in the view model's MMKV store. Without an
 * onError override, errors fall to LoadingObserver's own handling.
 */
package app.login.message

import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.wx.GetConfig
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

/**
 * desc: 获取公钥
 */

class ConfigObserver(
    private val model: MessageLoginViewModel,
    compositeDisposable: CompositeDisposable,
    data: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(compositeDisposable, data) {

    override fun onNext(response: Any) {
        (response as GetConfig).let {
            // Readers must use the same key name "RSAPub".
            model.mmkv.encode("RSAPub", it.RSAPub)
        }
    }
}
