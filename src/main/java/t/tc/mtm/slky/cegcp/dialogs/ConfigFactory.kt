/*
 * Builds a DefinitionParameters with its constructor defaults.
 */
@file:JvmName("ConfigFactory")

package t.tc.mtm.slky.cegcp.dialogs

fun createDefault(): DefinitionParameters {
    return DefinitionParameters()
}
