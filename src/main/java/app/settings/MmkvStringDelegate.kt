/*
 * Property delegate keeping a nullable String in MMKV; reads and writes use one key, the given key
 * or, when that is null, the property's name.
 */
package app.settings

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MmkvStringDelegate(
    private val store: MMKV,
    private val key: String?,
    private val defaultValue: String?
) : ReadWriteProperty<Any, String?> {

    /**
     * Gives defaultValue, which may itself be null, when nothing is stored under the key.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): String? =
        store.decodeString(key ?: property.name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        store.encode(key ?: property.name, value)
    }
}
