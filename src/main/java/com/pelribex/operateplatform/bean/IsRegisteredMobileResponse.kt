package com.pelribex.operateplatform.bean

import com.pelribex.operateplatform.bean.wx.BaseResponse

/**
 * @title 是否注册手机号
 */
open class IsRegisteredMobileResponse(var isRegistered:Boolean):BaseResponse<Any>()
