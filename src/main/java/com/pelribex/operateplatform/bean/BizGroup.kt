/*
 * Links a business group's code and name to a product code.
 */
package com.pelribex.operateplatform.bean

data class BizGroup(
    var bizGroupCode: String,
    var bizGroupName: String,
    var productCode: String
)
