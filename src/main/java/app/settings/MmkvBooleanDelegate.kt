/*
 * Property delegate keeping a Boolean in MMKV; reads and writes use one key, the given key or,
 * when that is null, the property's name.
 */
package app.settings

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MmkvBooleanDelegate(
    private val store: MMKV,
    private val key: String?,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    /**
     * Gives defaultValue when nothing is stored under the key.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>) =
        store.decodeBool(key ?: property.name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        store.encode(key ?: property.name, value)
    }
}
