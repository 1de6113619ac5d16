/*
 * Handles a login call's result. On error, it posts false to the view model's successState when
 * one is set, then shows the throwable's error text through tipLiveData. On each emission, it
 * casts the response to LoginResponse and copies the stored token and the response into
 * LoginCache. It then raises loginSuccess and saves the response as JSON, along with the typed
 * phone number, in the view model's MMKV store.
 */
package app.page.login.password.listener

import common.util.LogUtils
import androidx.lifecycle.MutableLiveData
import app.login.auth.LoginCache
import app.core.rx.LoadingObserver
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.page.login.password.LoginViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.CompositeDisposable

class LoginErrorObserver(
    private val viewModel: LoginViewModel,
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>
) : LoadingObserver<Any>(disposables, loadingState) {

    override fun onError(throwable: Throwable) {
        val successState = viewModel.successState
        if (successState != null) {
            successState.postValue(false)
        }
        viewModel.tipLiveData.postValue(LogUtils.errorText(throwable))
    }

    override fun onNext(response: Any) {
        val loginResponse = response as LoginResponse
        viewModel.errorLiveData.postValue("登录成功")
        val mmkv = MMKV.defaultMMKV()
        // If the default MMKV store has no "token" entry, LoginCache.token is set to null.
        LoginCache.token = mmkv.decodeString("token")
        LoginCache.loginResponse = loginResponse
        viewModel.loginSuccess.postValue(true)
        viewModel.mmkv.encode("bean_login_response", Gson().toJson(loginResponse))
        // Remembers the phone number as entered in the form
        viewModel.mmkv.encode("loginPhone", viewModel.phoneNum.get().toString())
    }
}
