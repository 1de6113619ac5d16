/*
 * Holds the state for the phone-number login screen and binds the account to the id passed in. The
 * activity reads phoneNumber and watches the live data. bindWechatAccount sends the id to the
 * server and, on success, stores the number and sets bindingSuccess. On failure it sets
 * successState to false and posts a tip.
 */
package com.pelribex.operateplatform.page.login.message

import common.util.LogUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.http.BindingRequest

class MessageLoginViewModel(
    wxUuid: String?
) : BaseViewModel() {

    companion object {

        const val DEFAULT_CODE = 0

    }

    // 微信UUID
    var wxUuid: String = ""

    // 错误信息
    var errorMessage = MutableLiveData<String>()

    // 手机号码字段
    var phoneNumber = ObservableField<String>()

    // 同意协议
    var agreed = ObservableField(false)

    // 请求显示验证对话框
    val authRequest = MutableLiveData<String>()

    // 登录绑定状态
    var bindingSuccess = MutableLiveData<Boolean>()

    // 验证码登录状态
    val verifyCodeRequest = MutableLiveData<Boolean>()

    init {
        // A null id leaves the empty default.
        wxUuid?.let {
            this.wxUuid = it
        }
    }

    /**
     * 绑定微信账号
     */
    fun bindWechatAccount() {
        // The !! throws if no data source is set.
        dataSource!!.bindAuth(
            BindingRequest(
                "WECHAT_OPEN", wxUuid
            )
        )
            .compose(ResponseTransformers.stringTransformer).subscribe(
                object : LoadingObserver<String>(disposables, successState) {
                    override fun onNext(t: String) {
                        // 存储用户的手机号
                        mmkv.encode("loginPhone", "${phoneNumber.get()}")
                        // 提示用户绑定成功
                        bindingSuccess.value = true
                    }

                    override fun onError(e: Throwable) {
                        // postValue can be called from any thread, unlike the setValue used for
                        // bindingSuccess.
                        successState?.postValue(false)
                        tipLiveData.postValue(LogUtils.errorText(e))
                    }
                }
            )
    }
}
