package app.common.core.shared.lib.dialogs

/**
 * Told by [WebViewFragment] whether its page loaded: true when the main page finished loading,
 * false when loading it failed.
 */
interface WebPageListener {
    fun onWebViewStatusChanged(status: Boolean)
}
