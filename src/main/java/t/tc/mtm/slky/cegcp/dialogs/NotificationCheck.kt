package t.tc.mtm.slky.cegcp.dialogs

/**
 * A check of a push-template value against a limit; shouldShow tells whether the notification
 * may be shown.
 */
abstract class NotificationCheck<T>(value: T, limit: T, errorMessage: String) {
    abstract fun shouldShow(): Boolean
}
