/*
 * Pairs a user's uuid with a username, both mutable fields.
 */
package com.pelribex.operateplatform.bean

data class AuthUser(
    var uuid: String,
    var username: String
)
