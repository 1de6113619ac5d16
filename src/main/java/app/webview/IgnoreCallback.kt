/*
 * ValueCallback that discards every value, with one shared Any-typed instance.
 */
package app.webview

import android.webkit.ValueCallback

class IgnoreCallback<T> : ValueCallback<T> {
    companion object {
        val instance = IgnoreCallback<Any>()
    }

    override fun onReceiveValue(value: T) = Unit
}
