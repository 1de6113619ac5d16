/*
 * Handles the login reply. A response counts as a completed login only when it is authenticated
 * and carries a principal with a non-empty username. In that case it posts the fixed text and
 * caches the stored token and the response in LoginCache. It then raises loginSuccess and saves
 * the response JSON and that username in MMKV. An unauthenticated response that has an authUser
 * forwards it to the view model instead; any other response changes nothing.
 */
package app.page.login.password.listener

import androidx.lifecycle.MutableLiveData
import app.login.auth.LoginCache
import app.core.rx.LoadingObserver
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.page.login.password.LoginViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.CompositeDisposable

class LoginResponseObserver(
    private val viewModel: LoginViewModel,
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>
) : LoadingObserver<Any>(disposables, loadingState) {

    override fun onNext(response: Any) {
        val loginResponse = response as LoginResponse
        if (loginResponse.authenticated) {
            val principal = loginResponse.principal
            if (principal != null) {
                val username = principal.username
                if (username != null && username.isNotEmpty()) {
                    viewModel.errorLiveData.postValue("登录成功")
                    val mmkv = MMKV.defaultMMKV()
                    LoginCache.token = mmkv.decodeString("token")
                    LoginCache.loginResponse = loginResponse
                    viewModel.loginSuccess.postValue(true)
                    viewModel.mmkv.encode("bean_login_response", Gson().toJson(loginResponse))
                    // The phone stored here is the username from the server, not the text typed in
                    // the form.
                    viewModel.mmkv.encode("loginPhone", principal.username)
                }
            }
        } else if (loginResponse.authUser != null) {
            // Not authenticated yet: hand the pending user over for the next login step
            viewModel.authUser.postValue(loginResponse.authUser)
        }
    }
}
