/*
 * Holds one ValidatorDelegate in a field that Java callers read directly, without a getter.
 */
package t.tc.mtm.slky.cegcp.dialogs

internal class DelegateHolder(@JvmField val delegate: ValidatorDelegate)
