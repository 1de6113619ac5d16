/*
 * Sends the unbind request for the uuid given at construction. On success it starts the bind
 * through the view model; on failure it reports through the view model's live data.
 */
package app.binding.wx

import android.view.View
import app.core.rx.LoadingObserver
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.bean.http.BindingRequest
import com.pelribex.operateplatform.page.binding.WxBingdingActivity
import com.pelribex.operateplatform.page.binding.WxBingdingViewModel
import common.util.LogUtils

/** 是 on the bind question: frees the account from its other WeChat user, then binds this one. */
class UnbindClickListener(private val activity: WxBingdingActivity, private val unbindUuid: String) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.getViewModel<WxBingdingViewModel>()
        // Uses the same WECHAT_OPEN type as LoginMapper's lookup. The observer is tied to the view
        // model's disposables and successState.
        viewModel.dataSource.unbindAuth(BindingRequest("WECHAT_OPEN", unbindUuid))
            .compose(ResponseTransformers.stringTransformer)
            .subscribe(object : LoadingObserver<String>(viewModel.disposables, viewModel.successState) {
                // The response text is ignored; reaching onNext is what starts the bind.
                override fun onNext(response: String) {
                    viewModel.bindWechat()
                }

                // Replaces the LoadingObserver error path without calling super. It sets
                // successState to false and sends the error text to tipLiveData.
                override fun onError(e: Throwable) {
                    viewModel.successState.postValue(false)
                    viewModel.tipLiveData.postValue(LogUtils.errorText(e))
                }
            })
    }
}
