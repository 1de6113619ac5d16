/*
 * Runs when the code view reports a full code. It stores the code, picks the request from the view
 * model's smsType, and subscribes with a loading observer tied to the view model's disposables and
 * successState. Both branches map their result to Any, so one observer serves them. Success posts
 * sendEnabled; failure posts the error text and leaves sendEnabled alone.
 */
package app.verifycode

import app.core.rx.LoadingObserver
import app.login.auth.LoginCache
import app.net.rx.ResponseTransformers
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.bean.http.SmsLoginRequest
import com.pelribex.operateplatform.bean.http.ValidateRequest
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity
import com.pelribex.operateplatform.page.verifycode.VerifyCodeViewModel
import com.pelribex.operateplatform.widget.VerificationCodeView
import common.util.LogUtils

/**
 * A complete code: a LOGIN code signs in (the session kept as the password login keeps it), any
 * other type is checked; either way a good code posts sendEnabled, which returns the result.
 */
class VerifyCodeInputListener(private val activity: VerifyCodeActivity) : VerificationCodeView.CodeListener {
    /**
     * Partial input does nothing; only onCodeComplete sends a request.
     */
    override fun onCodeChanged(code: String) {
    }

    override fun onCodeComplete(code: String) {
        val model = activity.getViewModel<VerifyCodeViewModel>()
        // Stored before the request, where VerifyCodeResultObserver reads it back. A rejected code
        // stays stored until the next complete code.
        model.verifyCode = code
        // A null phone is sent as an empty string.
        val phone = model.phoneNumber.get() ?: ""
        // An exact, case-sensitive match. Only "LOGIN" signs in; any other value goes to
        // validation with that type.
        val request = if (model.smsType == "LOGIN") {
            model.dataSource.smsLogin(SmsLoginRequest(phone, code))
                .compose(ResponseTransformers.dataTransformer)
                .map {
                    val login = it as LoginResponse
                    // The token comes from mmkv's "token" key, not from the response.
                    LoginCache.token = model.mmkv.decodeString("token")
                    LoginCache.loginResponse = login
                    // Same key and JSON form as LoginMapper, so both login paths leave the same
                    // record. The phone is saved under loginPhone as well.
                    model.mmkv.encode("bean_login_response", Gson().toJson(login))
                    model.mmkv.encode("loginPhone", phone)
                    // The upcast gives both branches the same Observable<Any> type.
                    login as Any
                }
        } else {
            model.dataSource.validateSmsCode(ValidateRequest(phone, code, model.smsType))
                .compose(ResponseTransformers.stringTransformer)
                .map { it as Any }
        }
        request.subscribe(object : LoadingObserver<Any>(model.disposables, model.successState) {
            override fun onNext(response: Any) {
                model.sendEnabled.postValue(true)
            }

            // Replaces the LoadingObserver error path without calling super. It sets successState
            // to false and sends the error text to tipLiveData.
            override fun onError(e: Throwable) {
                model.successState.postValue(false)
                model.tipLiveData.postValue(LogUtils.errorText(e))
            }
        })
    }
}
