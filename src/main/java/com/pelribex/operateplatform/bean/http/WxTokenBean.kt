/*
 * Immutable data class of gcId, sysUserId and token; WxTokenResponse nests it as result.
 */
package com.pelribex.operateplatform.bean.http

data class WxTokenBean(
    val gcId:String,
    val sysUserId:String,
    val token:String
)
