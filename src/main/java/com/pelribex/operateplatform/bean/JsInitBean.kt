/*
 * Bundles the token, default group id, login result and group list into one object.
 */
package com.pelribex.operateplatform.bean

data class JsInitBean(
    var token:String,
    var defGroupId:String,
    var loginData: LoginResponse,
    var groupData : List<GroupResponse>,
)
