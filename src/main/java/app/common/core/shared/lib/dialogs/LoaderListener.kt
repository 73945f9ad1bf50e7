package app.common.core.shared.lib.dialogs

/**
 * Told by [WebViewFragment] when its loader should show or hide; the state is one of the
 * [LoaderState] values.
 */
interface LoaderListener {
    fun onLoaderStateChanged(state: Int)
}
