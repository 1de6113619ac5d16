/*
 * Response adding a mutable verification code string to BaseResponse<Any>'s fields.
 */
package com.pelribex.operateplatform.http.bean.response

class GetSmaVerifyCodeResultResponse(var verifyCode: String):com.pelribex.operateplatform.bean.wx.BaseResponse<Any>()
