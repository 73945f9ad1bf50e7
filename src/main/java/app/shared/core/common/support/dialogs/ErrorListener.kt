package app.shared.core.common.support.dialogs

/**
 * Recovery callbacks of the store map: retrying a load, the store list being empty or refreshed,
 * and the location-settings route.
 */
interface ErrorListener {
    /** The user asked to load again (e.g. by cancelling a stuck loader). */
    fun onRetry()

    /** No store can serve the current selection. */
    fun onStoresUnavailable()

    /** The stores were loaded again. */
    fun onStoresRefreshed()

    /** A blocking dialog was closed. */
    fun onDialogDismissed()

    /** The user chose to open the app's settings (e.g. to grant a permission). */
    fun gotoSettings()
}
