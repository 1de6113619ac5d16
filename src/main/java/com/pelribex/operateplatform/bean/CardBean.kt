package com.pelribex.operateplatform.bean

/**
 * @description 运营位父类
 */
data class CardBean(
    var id: String, // 主键
    var time: Long, // 时间
    var isRead: Boolean, // 是否已读
    val bottom: BottomStyleBean?, // 底部样式
    val mainlist: List<ContentBean>, // 运营卡片正文内容对象集合
    val subtitle: StyleBean?, // 副标题样式对象
    val title: StyleBean? // 标题样式对象
)
