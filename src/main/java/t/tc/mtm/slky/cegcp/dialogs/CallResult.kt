/*
 * Marker type for call outcomes, covariant in result and error types.
 */
package t.tc.mtm.slky.cegcp.dialogs

sealed interface CallResult<out R : Any, out E : Any>
