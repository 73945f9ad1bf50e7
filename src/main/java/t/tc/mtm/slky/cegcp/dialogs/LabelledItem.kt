/*
 * An ItemKind.Base variant that carries only an optional name.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal class LabelledItem(val name: String?) : ItemKind.Base()
