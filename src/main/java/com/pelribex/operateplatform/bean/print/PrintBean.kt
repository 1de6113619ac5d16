/*
 * Groups a title, QR code text, two BasicList lists and an ItemList list.
 */
package com.pelribex.operateplatform.bean.print

data class PrintBean(
    var title: String,
    var qrCode: String,
    var basicList: List<BasicList>,
    var summryList: List<BasicList>,
    var itemList: List<ItemList>
)
