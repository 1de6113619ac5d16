/*
 * SMS code request; phoneNo defaults empty, codeon to "1", codefrom to "3".
 */
package com.pelribex.operateplatform.bean.wx

class GetSmsVerifyCodeRequest(
    var phoneNo: String = "",
    var codeon: String = "1",
    var codefrom: String = "3"
)
