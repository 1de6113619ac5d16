/*
 * Wraps a single string s that defaults to empty, so the class also gets a no-argument
 * constructor.
 */
package com.pelribex.operateplatform.bean.http

data class TokenResponse(
    var s:String = ""
)
