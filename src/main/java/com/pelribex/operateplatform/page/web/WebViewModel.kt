/*
 * Serves the page's JsMobile.getUserDataByMobile call. It builds a JsInitBean from the login cache
 * and the stored default group, then posts a javascript:sendData(...) script that WebFragment's
 * observer runs in the WebView.
 */
package com.pelribex.operateplatform.page.web

import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData
import app.common.util.AppUtils
import app.login.auth.LoginCache
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.JsInitBean
import com.tencent.mmkv.MMKV

class WebViewModel : BaseViewModel() {

    val scriptLiveData = MutableLiveData<String>()

    val gson = Gson()

    @JavascriptInterface
    fun getUserDataByMobile() {
        AppUtils.log("[JS]getUserDataByMobile")

        // Reads the default group saved as JSON under def_group; with nothing stored, Gson returns
        // null and the group id falls back to an empty string.
        val storeManageNum = gson.fromJson(
            MMKV.defaultMMKV().decodeString("def_group")
            , GroupResponse::class.java
        )?.groupId ?: ""

        // With no cached login response, nothing is posted and the page gets no reply.
        LoginCache.loginResponse?.let {
            val jsInitBean = JsInitBean(
                LoginCache.token!!, storeManageNum, it, listOfNotNull(
                    runCatching {
                        Gson()
                        .fromJson(
                            MMKV.defaultMMKV().decodeString("def_group")
                            , GroupResponse::class.java
                        )
                    }.getOrNull()
                )
            )

            val script = "javascript:sendData(${gson.toJson(jsInitBean)});"

            AppUtils.log("[JS]$script")

            // postValue is used because bridge methods run on a WebView background thread, not the
            // main thread.
            scriptLiveData.postValue(script)
        }
    }
}
