package app.message

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.page.main.message.MessageViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MessageTokenObserver(
        val viewModel: MessageViewModel,
        disposables: CompositeDisposable,
        data: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, data) {
    /**
     * Each emission starts a fresh token lookup, and the emitted value is ignored.
     */
    override fun onNext(t: Any) {
        // dataSource!! throws if unset. The lookup runs on the io scheduler, and WxTokenObserver
        // receives results on the main thread.
        // 按产品编号 "008" 获取令牌
        viewModel.dataSource.findWuuxiangTokenByProductId(viewModel.phoneNum, "008")
                .flatMap(WxTokenMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(WxTokenObserver(viewModel, viewModel.disposables, viewModel.successState))
    }
}
