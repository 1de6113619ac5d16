/*
 * Holds the login screen's bound fields and starts login with a WeChat authorisation code;
 * LoginActivity opens the main screen when loginSuccess emits true and the binding screen when
 * authUser emits a non-null user.
 */
package com.pelribex.operateplatform.page.login.password

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.net.rx.ResponseTransformers
import app.page.login.password.listener.LoginResponseObserver
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.AuthLoginRequest
import com.pelribex.operateplatform.bean.AuthUser

/**
 * The constructor argument is used only by init to seed phoneNum, and a null value is passed
 * straight to set.
 */
class LoginViewModel(phoneNum: String?) : BaseViewModel() {

    var phoneNum = ObservableField<String>("")
    var password = ObservableField<String>("")

    var loading = ObservableField(false)

    var enabled = ObservableField(false)

    var checked = ObservableField(false)

    var loginSuccess = MutableLiveData<Boolean>()

    //微信登录后需要绑定的用户
    var authUser = MutableLiveData<AuthUser>()

    init {
        this.phoneNum.set(phoneNum)
    }

    //用微信授权码登录
    fun authLogin(wxCode: String, source: String = "WECHAT_OPEN") {
        // The response's data is moved to the main thread and the subscription is tracked in
        // disposables.
        dataSource.authLogin(AuthLoginRequest(wxCode, source))
            .compose(ResponseTransformers.dataTransformer)
            .subscribe(LoginResponseObserver(this, disposables, successState))
    }
}
