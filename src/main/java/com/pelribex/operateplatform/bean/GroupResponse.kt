/*
 * Group record carrying its code, id and name alongside a list of bizGroups.
 */
package com.pelribex.operateplatform.bean

data class GroupResponse(
 var bizGroups: List<BizGroup>,
 var groupCode: String,
 var groupId: String,
 var groupName: String
)
