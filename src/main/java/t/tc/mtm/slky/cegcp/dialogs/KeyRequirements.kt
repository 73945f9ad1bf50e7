package t.tc.mtm.slky.cegcp.dialogs

/**
 * The keyed parameters a template needs, and whether they are satisfied.
 */
interface KeyRequirements {
    val keys: Map<String, Parameter<out Any>>

    fun isSatisfied(): Boolean
}
