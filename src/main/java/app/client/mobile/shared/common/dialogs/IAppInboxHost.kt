package app.client.mobile.shared.common.dialogs

/**
 * What the notification centre needs from the activity that shows it.
 */
interface IAppInboxHost {
    /** Hides the activity's progress indicator. */
    fun hideLoading()

    /** Opens an in-app or web deep link from an inbox message. */
    fun openDeepLink(deepLink: String)
}
