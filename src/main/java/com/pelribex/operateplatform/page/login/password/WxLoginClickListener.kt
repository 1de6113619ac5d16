/*
 * On tap, sends a SendAuth request with a fixed scope and state through the shared WeChat api when
 * the app is installed, and otherwise shows a toast.
 */
package com.pelribex.operateplatform.page.login.password

import android.view.View
import com.pelribex.operateplatform.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.settings.ToastUtils

object WxLoginClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val api = MyApplication.wxApi

        if (api.isWXAppInstalled){
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "app_wechat"
            api.sendReq(req)
        }
        else {
            ToastUtils.showToast("未安装微信")
        }
    }

}
