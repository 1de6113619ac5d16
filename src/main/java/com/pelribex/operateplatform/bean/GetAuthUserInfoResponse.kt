/*
 * Holds a user id with a uuid; as a plain class, instances compare by identity.
 */
package com.pelribex.operateplatform.bean

class GetAuthUserInfoResponse(
    var userId: String,
    var uuid: String
)
