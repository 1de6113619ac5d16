/*
 * Collects mobile, username, password and code; source defaults to "APP" when a caller omits it.
 */
package com.pelribex.operateplatform.bean.http

class SignUpRequest(
    var mobile:String,
    var username:String,
    var password:String,
    var code:String,
    var source:String="APP"
)
