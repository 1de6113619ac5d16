/*
 * Data class of code, result and msg strings; equality and copy cover all three.
 */
package com.pelribex.operateplatform.bean.http

data class ThirdStateResponse(
    var code:String,
    var result:String,
    var msg:String
)
