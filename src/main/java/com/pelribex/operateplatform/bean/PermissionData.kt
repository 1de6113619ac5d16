/*
 * Permission node whose childPermissions holds further PermissionData, so one instance carries a
 * whole subtree; iconUrl and linkUrl are typed Any.
 */
package com.pelribex.operateplatform.bean

data class PermissionData(
    val childPermissions: List<PermissionData>,
    val code: String,
    val iconUrl: Any,
    val id: Int,
    val isConfig: Int,
    val isState: Int,
    val level: Int,
    val linkUrl: Any,
    val name: String,
    val parentId: Int,
    val productCode: String,
    val sort: Int,
    val type: Int
)
