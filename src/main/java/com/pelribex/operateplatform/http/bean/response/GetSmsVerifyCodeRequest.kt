package com.pelribex.operateplatform.http.bean.response

/**
 * @Desription: 获取验证码
 */
class GetSmsVerifyCodeRequest (
    var phoneNo : String = "",
    var codeon: String = "1",
    var codefrom: String = "3") {
}
