package app.client.mobile.shared.common.dialogs

/**
 * Host of a payment page ([app.common.core.shared.lib.dialogs.WebViewFragment] with a payment
 * loader): told about each page the payment goes through.
 */
interface PaymentActionListener {
    /** A page of the payment loaded that is neither the success nor the failure page. */
    fun onNoAction()

    /** One of the [PaymentUiAction] actions happened on the payment page. */
    fun handleResultAction(uiActionType: Int)
}
