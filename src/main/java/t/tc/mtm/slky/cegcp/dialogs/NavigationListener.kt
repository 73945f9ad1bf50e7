/*
 * Callbacks that report errors and messages and ask for a retry, refresh or close.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface NavigationListener {
    fun onError(errorMessage: String)
    fun onMessage(message: String)
    fun onRetry()
    fun onRefresh()
    fun onClose()
}
