/*
 * Extends BaseResponse with Any as its type argument, adding a verifyCode string.
 */
package com.pelribex.operateplatform.bean.wx

class GetSmaVerifyCodeResultResponse(var verifyCode: String) : BaseResponse<Any>()
