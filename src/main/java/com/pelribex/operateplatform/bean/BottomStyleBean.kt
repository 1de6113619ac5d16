package com.pelribex.operateplatform.bean

/**
 * @description 底部样式：跳转链接或小程序
 */
data class BottomStyleBean(
    val color: String?, // 颜色值
    val text: String?, // 标题
    val url: String?, // 链接
    val applets: AppletBean?, // 点击跳转的小程序
    val getToken: Int // 是否携带token
)
