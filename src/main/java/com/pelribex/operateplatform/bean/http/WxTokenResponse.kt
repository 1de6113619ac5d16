/*
 * Data class pairing code and msg strings with a nested WxTokenBean as result.
 */
package com.pelribex.operateplatform.bean.http

data class WxTokenResponse(
    var code:String,
    var result:WxTokenBean,
    var msg:String
)
