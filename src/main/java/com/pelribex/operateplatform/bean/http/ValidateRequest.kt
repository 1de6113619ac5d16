/*
 * Holds mobile, code and type strings, all non-null and mutable.
 */
package com.pelribex.operateplatform.bean.http

class ValidateRequest(
    var mobile:String,
    var code:String,
    var type:String
)
