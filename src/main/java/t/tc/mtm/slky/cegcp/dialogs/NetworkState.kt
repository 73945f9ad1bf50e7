/*
 * An immutable snapshot of four connectivity flags, compared by value as a data class.
 */
package t.tc.mtm.slky.cegcp.dialogs

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean,
)
