/*
 * Base for parameter sets whose subclasses list items; by default isSatisfied requires every
 * item's value to be present.
 */
package t.tc.mtm.slky.cegcp.dialogs

abstract class ValidatorConfig(val keys: Map<String, Parameter<out Any>>) {
    abstract val items: List<Parameter<out Any>>

    open val isSatisfied: Boolean
        get() = allPresent()

    fun allPresent(): Boolean {
        return items.allValuesPresent()
    }

    fun anyPresent(): Boolean {
        return items.anyValuePresent()
    }
}
