/*
 * ValueCallback that logs each received value through its string form, with one shared Any-typed
 * instance.
 */
package app.webview

import android.webkit.ValueCallback
import common.util.LogUtils

class LogCallback<T> : ValueCallback<T> {
    companion object {
        val instance = LogCallback<Any>()
    }

    override fun onReceiveValue(value: T) {
        LogUtils.log("onReceiveValue $value")
    }
}
