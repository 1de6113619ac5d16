/*
 * Bundles mobile, new password and code strings; as a plain class, equality is by identity.
 */
package com.pelribex.operateplatform.bean.http

class ForgetPasswordRequest(
    var mobile:String,
    var newPassword:String,
    var code:String
)
