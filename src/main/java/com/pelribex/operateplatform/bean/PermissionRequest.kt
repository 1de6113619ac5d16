/*
 * Wraps a mutable list of group ids as one request value.
 */
package com.pelribex.operateplatform.bean

data class PermissionRequest(
    var groupIds: List<String>
)
