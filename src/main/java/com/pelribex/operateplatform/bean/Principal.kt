/*
 * Holds a user's identity and four account-status flags, all mutable, with data-class equality.
 */
package com.pelribex.operateplatform.bean

data class Principal(
    var accountNonExpired: Boolean,
    var accountNonLocked: Boolean,
    var credentialsNonExpired: Boolean,
    var enabled: Boolean,
    var mobile: String,
    var userId: String,
    var username: String
)
