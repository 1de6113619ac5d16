/*
 * After the auth dialog confirms, asks the server whether the entered phone number is registered.
 * The answer goes to RegisteredObserver, with loading state tied to the view model's successState.
 */
package app.login.message

import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel
import app.login.auth.LoginCallback
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.bean.IsRegisteredMobileRequest
import com.pelribex.operateplatform.page.login.message.MessageLoginActivity

class MobileCheckCallback(private val host: MessageLoginActivity.AuthDialogHandler) : LoginCallback {
    override fun onConfirm() {
        val viewModel = host.activity.viewModel as MessageLoginViewModel
        // 继续进行手机号验证
        viewModel.dataSource!!
            .isRegisteredMobile(IsRegisteredMobileRequest(viewModel.phoneNumber.get()!!))
            .compose(ResponseTransformers.dataTransformer)
            .subscribe(RegisteredObserver(viewModel, viewModel.disposables, viewModel.successState))
    }
}
