/*
 * Final observer of the token chain started in MessageTokenObserver: each emitted value is cast to
 * WxTokenBean and posted to viewModel.wxToken, while the disposables and state LiveData go to
 * LoadingObserver.
 */
package app.message

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.http.WxTokenBean
import com.pelribex.operateplatform.page.main.message.MessageViewModel
import io.reactivex.disposables.CompositeDisposable

class WxTokenObserver(
    val viewModel: MessageViewModel,
    disposables: CompositeDisposable,
    data: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, data) {
    override fun onNext(t: Any) {
        viewModel.wxToken.postValue(t as WxTokenBean)
    }
}
