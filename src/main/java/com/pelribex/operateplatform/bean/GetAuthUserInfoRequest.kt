package com.pelribex.operateplatform.bean

/**
 * Asks which third-party account (source, e.g. "WECHAT_OPEN") the logged-in user has bound.
 */
data class GetAuthUserInfoRequest(var source: String)
