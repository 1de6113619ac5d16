package com.pelribex.operateplatform.bean

/**
 * @title 用户登录的返回Bean
 */
class LoginResponse (
    var authenticated:Boolean,
    var principal: Principal,
    var source: String?,
    var authUser: AuthUser?
)
