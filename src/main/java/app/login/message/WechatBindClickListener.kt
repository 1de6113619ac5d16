/*
 * Handles a click by sending an unbind request for the WeChat uuid given at construction, under
 * type "WECHAT_OPEN". BindResultObserver handles the result and, on success, binds the WeChat
 * account again. As a result, one click unbinds the old account and then binds.
 */
package app.login.message

import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel
import android.view.View
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.bean.http.BindingRequest
import com.pelribex.operateplatform.page.login.message.MessageLoginActivity

class WechatBindClickListener(private val host: MessageLoginActivity.BindDialogHandler,
                              /** 要解绑的微信 uuid */
                              private val unbindUuid: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = host.activity.viewModel as MessageLoginViewModel
        // dataSource is force-unwrapped, and stringTransformer is used because this reply is read
        // only for its arrival.
        viewModel.dataSource!!
            .unbindAuth(BindingRequest("WECHAT_OPEN", unbindUuid))
            .compose(ResponseTransformers.stringTransformer)
            .subscribe(
                BindResultObserver(
                    viewModel,
                    viewModel.disposables,
                    viewModel.successState
                )
            )
    }
}
