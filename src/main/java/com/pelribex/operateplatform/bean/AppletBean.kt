package com.pelribex.operateplatform.bean

/**
 * @description 点击跳转的小程序
 */
data class AppletBean(
    val ghid: String,
    val icon: String,
    val path: String? = null, // 小程序链接
    val type: Int // 小程序的类型
)
