/*
 * Holds a mutable list of values and looks them up by class.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.reflect.KClass

/**
 * 按类型查找的参数列表
 */
open class DefinitionParameters(
    private val values: MutableList<Any> = mutableListOf()
) {
    fun addValue(value: Any): DefinitionParameters {
        values.add(value)
        return this
    }

    /**
     * Scans in insertion order and returns the first instance of the class, so a subtype also
     * matches a supertype query; returns null when nothing matches.
     */
    open fun <T> getByClass(clazz: KClass<*>): T? {
        for (value in values) {
            if (clazz.isInstance(value)) {
                return value as T
            }
        }
        return null
    }

    companion object {}

    override fun toString(): String {
        return "DefinitionParameters" + values.toList().toString()
    }
}
