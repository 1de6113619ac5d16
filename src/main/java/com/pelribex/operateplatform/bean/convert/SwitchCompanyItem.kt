/*
 * Holds a mutable name alongside a GroupResponse; as a data class, equality compares both.
 */
package com.pelribex.operateplatform.bean.convert

import com.pelribex.operateplatform.bean.GroupResponse

data class SwitchCompanyItem(
    var name:String,
    var bean:GroupResponse
)
