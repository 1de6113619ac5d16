/*
 * Models one card body row with optional left and right styles.
 */
package com.pelribex.operateplatform.bean

/**
 * @description 运营卡片正文内容对象
 */
data class ContentBean(
    val left: StyleBean?, // 正文左侧样式对象
    val right: StyleBean? // 正文右侧样式对象
) {
    /**
     * Uses right text first, then left text, else an empty string; right null with left text "A"
     * gives "A".
     */
    val showRight: String
        get() = right?.text ?: left?.text ?: ""
}
