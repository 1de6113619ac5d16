/*
 * Handles the registered-number check in the forgot-password flow. A registered number posts
 * navigateToVerify, and an unknown number posts a "user does not exist" tip. Errors post a false
 * successState and the error text.
 */
package app.forgetpassword

import common.util.LogUtils
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.bean.IsRegisteredMobileResponse
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordViewModel
import io.reactivex.disposables.CompositeDisposable

class RegisteredCheckObserver(
    val viewModel: ForgetPasswordViewModel,
    disposables: CompositeDisposable,
    successState: MutableLiveData<Boolean>?
) : LoadingObserver<IsRegisteredMobileResponse>(disposables, successState) {

    override fun onNext(t: IsRegisteredMobileResponse) {
        //判断用户是否存在
        //当前手机号存在 跳转到验证界面
        if (t.isRegistered) {
            viewModel.navigateToVerify.postValue(true)
        } else {
            viewModel.tipLiveData.postValue("用户不存在")
        }
    }


    override fun onError(e: Throwable) {
        // Every update here uses postValue, so these callbacks may run on a background thread.
        viewModel.successState?.postValue(false)
        viewModel.tipLiveData.postValue(LogUtils.errorText(e))
    }
}
