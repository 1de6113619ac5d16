/*
 * Carries a login authorization code together with the source it came from.
 */
package com.pelribex.operateplatform.bean

data class AuthLoginRequest(
    var code: String,
    // 来源
    var source: String
)
