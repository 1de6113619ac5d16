/*
 * Carries source and uuid strings, both non-null and reassignable after construction.
 */
package com.pelribex.operateplatform.bean.http

class BindingRequest(
    var source:String,
    var uuid:String
)
