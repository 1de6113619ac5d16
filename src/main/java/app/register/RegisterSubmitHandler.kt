/*
 * On confirm, checks whether the entered phone number is already registered; the request goes
 * through dataSource and ResponseTransformers.dataTransformer to IsRegisteredObserver, which posts
 * results to the same RegisterViewModel.
 */
package app.register

import app.login.auth.LoginCallback
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.bean.IsRegisteredMobileRequest
import com.pelribex.operateplatform.page.register.RegisterActivity
import com.pelribex.operateplatform.page.register.RegisterViewModel

class RegisterSubmitHandler(val host: RegisterActivity.SubmitAction) : LoginCallback {


    override fun onConfirm() {
        val owner = host.activity
        val model = owner.viewModel as RegisterViewModel
        // Both dataSource and phoneNum must be set, since !! throws otherwise.
        model.dataSource!!
                .isRegisteredMobile(IsRegisteredMobileRequest(model.phoneNum.get()!!))
                .compose(ResponseTransformers.dataTransformer)
                .subscribe(IsRegisteredObserver(model, model.disposables, model.successState))
    }


}
