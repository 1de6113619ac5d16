/*
 * Generic response wrapper whose code defaults to "2000" and whose success flag defaults to true.
 */
package com.pelribex.operateplatform.http.bean.response

class BaseResponseKt<T>{
    var message:String?=null
    var code:String="2000"
    var data :T?=null
    var time:String?=null
    var success:Boolean?=true
}
