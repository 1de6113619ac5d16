/*
 * Wraps a mutable app name; as a plain class it compares by identity.
 */
package com.pelribex.operateplatform.bean

class UpdateRequest(
    var appName: String
)
