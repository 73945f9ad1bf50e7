/*
 * Named boolean value whose data class equality compares both name and value.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class GateKeeper(
    val name: String,
    val value: Boolean
)
