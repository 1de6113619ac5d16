/*
 * Small static helpers, callable from Java through @JvmStatic.
 */
package app.common.util

import android.content.Context
import common.util.LogUtils

/** Screen and log helpers of the web pages. */
object AppUtils {
    /** The status bar's height in pixels, 0 when unknown. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // A null context gives 0 without touching resources.
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such dimen exists, so the check keeps that case at 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun log(message: String?) {
        // Null is logged as the text "null", so LogUtils.log always gets a string.
        LogUtils.log(message ?: "null")
    }
}
