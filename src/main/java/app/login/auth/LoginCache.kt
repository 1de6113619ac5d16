/*
 * Holds the login token and the last login response in one mutable, process-wide object that any
 * caller can read or write.
 */
package app.login.auth

import com.pelribex.operateplatform.bean.LoginResponse

object LoginCache {
    @JvmField
    var token: String? = null
    /** login请求获取到的数据 */
    @JvmField
    var loginResponse: LoginResponse? = null
}
