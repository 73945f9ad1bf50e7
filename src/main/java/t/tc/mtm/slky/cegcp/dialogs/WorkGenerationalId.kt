/*
 * Pairs a work spec id with a generation; data-class equality compares both fields.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class WorkGenerationalId(val workSpecId: String, val generation: Int)
