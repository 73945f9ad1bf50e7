package app.common.core.shared.lib.dialogs

/** States handed to [LoaderListener.onLoaderStateChanged]. */
object LoaderState {
    val hideLoader: Int = 0
    val showLoader: Int = 1
}
