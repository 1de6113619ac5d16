package com.pelribex.operateplatform.bean

/**
 * @title 用户登录的请求Bean
 */
class LoginRequest (
    var mobile:String,
    var password:String
)
