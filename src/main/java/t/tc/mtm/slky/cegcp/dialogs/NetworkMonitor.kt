/*
 * Contract for querying connectivity, stopping monitoring and receiving connectivity changes.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface NetworkMonitor {
    fun isConnected(): Boolean
    fun shutdown()
    fun interface Listener {
        fun onNetworkChanged(isConnected: Boolean)
    }
}
