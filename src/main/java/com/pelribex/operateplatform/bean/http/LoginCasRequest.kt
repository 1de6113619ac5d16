/*
 * Holds username and comId strings, both non-null and reassignable after construction.
 */
package com.pelribex.operateplatform.bean.http

class LoginCasRequest(
    var username:String,
    var comId:String
)
