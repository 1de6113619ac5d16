/*
 * Holds one printable item's name, size, count and total as text, with an order.
 */
package com.pelribex.operateplatform.bean.print

data class ItemList(
    var name: String,
    var size: String,
    var count: String,
    var total: String,
    var order: Int
)
