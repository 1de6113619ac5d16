/*
 * Deserialized fields default to returnCode 0, which is not success, and to null text and data.
 */
package com.pelribex.operateplatform.bean.wx

/**
 * Envelope of the tcsl endpoints (config, update check, SMS code): returnCode 1 is success.
 */
open class BaseResponse<T> {
    var returnCode: Int = 0
    var errorText: String? = null
    var data: T? = null
}
