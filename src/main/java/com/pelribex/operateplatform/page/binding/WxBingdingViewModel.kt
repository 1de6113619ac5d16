/*
 * Holds the phone and password form state for the WeChat binding screen and sends the bind
 * request. On success, bindWechat saves the phone number and copies the stored token and any
 * cached loginResponse into LoginCache. It then sets bindingSuccess, which the activity observes.
 * On failure it posts false to successState and the error text to tipLiveData.
 */
package com.pelribex.operateplatform.page.binding

import common.util.LogUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import app.core.rx.LoadingObserver
import app.net.rx.ResponseTransformers
import app.login.auth.LoginCache

import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.bean.http.BindingRequest
import com.tencent.mmkv.MMKV


class WxBingdingViewModel(var wxUuid: String) : BaseViewModel() {
    val phoneNum = ObservableField<String>("")
    val phoneVisible = ObservableField(false)
    val passWord = ObservableField<String>("")
    val passwordVisible = ObservableField<Boolean>(false)
    val loginEnabled = ObservableField(false)
    val bindingInProgress = ObservableField(false)
    val errorMessage = MutableLiveData<String>()
    var loginResponse: LoginResponse? = null
    val bindingSuccess = MutableLiveData<Boolean>()

    companion object{
        const val INITIAL_STATE = 0
    }

    fun bindWechat() {
        // The request pairs the type WECHAT_OPEN with the uuid. dataSource must already be set, or
        // the !! throws NullPointerException.
        dataSource!!.bindAuth(BindingRequest("WECHAT_OPEN",wxUuid))
                .compose(ResponseTransformers.stringTransformer)
                .subscribe(object : LoadingObserver<String>(disposables, successState) {
                    override fun onNext(response: String) {
                        // If phoneNum holds null, toString() stores the text "null".
                        mmkv.encode("loginPhone", phoneNum.get().toString())
                        // The local copy lets the nullable var be smart-cast after the null check.
                        val loginResponse = loginResponse
                        if (null != loginResponse) {
                            LoginCache.token = MMKV.defaultMMKV().decodeString("token")
                            LoginCache.loginResponse = loginResponse
                        }
                        // setValue must run on the main thread, unlike the postValue calls in
                        // onError.
                        bindingSuccess.value = true
                    }

                    override fun onError(e: Throwable) {
                        successState?.postValue(false);
                        tipLiveData.postValue(LogUtils.errorText(e));
                    }
                })
    }
}
