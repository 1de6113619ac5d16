/*
 * Pairs one group id with its permissions; both fields are read-only.
 */
package com.pelribex.operateplatform.bean

data class PermissionResponse(
    val groupId: String,
    val permissions: List<PermissionData>
)
