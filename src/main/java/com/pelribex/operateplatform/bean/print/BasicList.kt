/*
 * Holds one text key and value, with an integer order, for print content.
 */
package com.pelribex.operateplatform.bean.print

data class BasicList(
    var key: String,
    var value: String,
    var order: Int
)
