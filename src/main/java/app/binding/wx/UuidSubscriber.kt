/*
 * Handles the result of the WeChat lookup that LoginMapper starts, choosing between binding at
 * once and asking the user.
 */
package app.binding.wx

import androidx.lifecycle.MutableLiveData
import app.core.rx.DataEmptyException
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.GetAuthUserInfoResponse
import com.pelribex.operateplatform.page.binding.WxBingdingViewModel
import common.util.LogUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * The account's WeChat binding: none lets this WeChat user bind; another one's uuid goes to
 * errorMessage, which asks whether to replace it.
 */
class UuidSubscriber(
    private val model: WxBingdingViewModel,
    disposables: CompositeDisposable,
    data: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, data) {
    override fun onError(e: Throwable) {
        // Here DataEmptyException is not a failure: it means no user is bound yet, so binding
        // proceeds. Any other error clears successState and shows its text.
        if (e is DataEmptyException) {
            model.bindWechat()
        } else {
            model.successState.postValue(false)
            model.tipLiveData.postValue(LogUtils.errorText(e))
        }
    }

    override fun onNext(response: Any) {
        // Uses value rather than postValue, which LiveData allows only on the main thread. The
        // cast throws for any other response type.
        model.errorMessage.value = (response as GetAuthUserInfoResponse).uuid
    }
}
