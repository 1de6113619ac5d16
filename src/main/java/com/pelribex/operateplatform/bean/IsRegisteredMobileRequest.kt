/*
 * Request body that carries only the mobile number whose registration is checked.
 */
package com.pelribex.operateplatform.bean

class IsRegisteredMobileRequest(
    var mobile: String
)
