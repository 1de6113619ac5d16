/*
 * Links the binding flow's two requests. It returns the next request as an ObservableSource, so
 * the stream moves on from the login to the binding lookup.
 */
package app.binding.wx

import app.net.rx.ResponseTransformers
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.GetAuthUserInfoRequest
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.page.binding.WxBingdingViewModel
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * After the account's login: keeps its session for the binding, then asks which WeChat user the
 * account already has (none ends in DataEmptyException).
 */
class LoginMapper(private val model: WxBingdingViewModel) : Function<Any, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(response: Any): ObservableSource<Any> {
        // Any other type throws ClassCastException here, which ends the stream with an error.
        val loginResponse = response as LoginResponse
        model.loginResponse = loginResponse
        // Uses the same key and JSON form that VerifyCodeInputListener writes after an SMS login.
        model.mmkv.encode("bean_login_response", Gson().toJson(loginResponse))
        // UuidSubscriber receives what this returns. Its empty branch binds; its onNext asks
        // whether to replace.
        return model.dataSource.getAuthUserInfo(GetAuthUserInfoRequest("WECHAT_OPEN"))
            .compose(ResponseTransformers.nullableDataTransformer) as ObservableSource<Any>
    }
}
