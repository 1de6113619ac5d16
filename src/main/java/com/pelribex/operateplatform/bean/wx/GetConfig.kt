/*
 * Carries a single RSAPub string value as a configuration payload.
 */
package com.pelribex.operateplatform.bean.wx

class GetConfig(
    var RSAPub: String,
)
