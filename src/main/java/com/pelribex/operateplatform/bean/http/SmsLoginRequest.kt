/*
 * Holds mobile and code strings, both non-null and mutable.
 */
package com.pelribex.operateplatform.bean.http

class SmsLoginRequest(
    var mobile:String,
    var code:String
)
