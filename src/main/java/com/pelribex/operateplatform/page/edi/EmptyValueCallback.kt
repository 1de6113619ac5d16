/*
 * Drops the return value of scripts run through evaluateJavascript.
 */
package com.pelribex.operateplatform.page.edi

import android.webkit.ValueCallback

// 暂时不需要做什么
object EmptyValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }
}
