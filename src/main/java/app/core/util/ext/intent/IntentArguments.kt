/*
 * Fills an intent from key/value pairs and returns the same intent, so calls can be chained.
 */
package app.core.util.ext.intent

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/** Puts each pair into the intent as an extra, by the value's type. */
fun fillIntentArguments(arguments: Array<out Pair<String, Any?>>, intent: Intent): Intent {
    for ((key, value) in arguments) {
        // Branch order matters. A String is also Serializable, so it is stored as a String. A
        // value that is both Parcelable and Serializable goes in as Parcelable. Types such as
        // Double, or a List that is neither, throw IllegalArgumentException.
        when (value) {
            // A null value removes any extra already under the key, instead of storing null.
            null -> intent.removeExtra(key)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("extra $key: ${value.javaClass.name} is not supported")
        }
    }
    return intent
}
