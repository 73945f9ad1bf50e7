package t.tc.mtm.slky.cegcp.dialogs

/**
 * Cancel handler that passes the cancellation cause on to [handler].
 */
class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    /**
     * Forwards the cause unchanged, including null.
     */
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    /**
     * Names the handler's class and this object's hex address.
     */
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@${hexAddress}]"
}
