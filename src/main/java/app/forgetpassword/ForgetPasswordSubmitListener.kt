/*
 * Starts the forgot-password check when confirm is pressed. The phone number is read from
 * ForgetPasswordViewModel and sent to the data source to ask whether it is registered. The
 * unwrapped reply goes to RegisteredCheckObserver, which either navigates on or shows a tip.
 */
package app.forgetpassword

import io.reactivex.ObservableTransformer
import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordViewModel
import app.login.auth.LoginCallback
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.bean.IsRegisteredMobileRequest
import com.pelribex.operateplatform.bean.IsRegisteredMobileResponse
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordActivity

class ForgetPasswordSubmitListener(val host: ForgetPasswordActivity.ForgetPasswordActivityHost) : LoginCallback {

    override fun onConfirm() {
        val context = host.activity
        // The listener keeps no state, so each confirm builds a new request from the current view
        // model fields. No scheduler is set here, so the request runs on whatever thread
        // isRegisteredMobile emits on.
        val viewModel = context.getViewModel<ForgetPasswordViewModel>()
        // Throws if dataSource or phoneNum is null. dataTransformer turns the reply into
        // IsRegisteredMobileResponse before RegisteredCheckObserver handles it.
        viewModel.dataSource!!.isRegisteredMobile(IsRegisteredMobileRequest(viewModel.phoneNum.get()!!))
            .compose(
                ResponseTransformers.dataTransformer as ObservableTransformer<BaseResponseKt<IsRegisteredMobileResponse>, IsRegisteredMobileResponse>
            )
            .subscribe(
                RegisteredCheckObserver(
                    viewModel,
                    viewModel.disposables,
                    viewModel.successState
                )
            )
    }
}
