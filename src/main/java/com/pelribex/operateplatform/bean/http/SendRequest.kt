/*
 * Holds mobile and type strings; as a non-data class, it gets no generated equals or toString.
 */
package com.pelribex.operateplatform.bean.http

class SendRequest(
    var mobile:String,
    var type:String
)
