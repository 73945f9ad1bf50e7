package app.client.mobile.shared.common.dialogs

/**
 * Host of a payment page: told the outcome once the page reaches the success or the failure URL
 * of its loader.
 */
interface PaymentResultListener {
    fun finishWithResult(success: Boolean)
}
