/*
 * Response wrapper like BaseResponseKt, except that data is a list of nullable items.
 */
package com.pelribex.operateplatform.http.bean.response

class  BaseResponseListDataKt<T>{
    var message:String?=null
    var code:String="2000"
    //data该值为返回的一个List对象
    var data :List<T?>?=null
    var time:String?=null
    var success:Boolean?=true
}
