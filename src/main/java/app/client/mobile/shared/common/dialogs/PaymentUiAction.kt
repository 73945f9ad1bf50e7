package app.client.mobile.shared.common.dialogs

/**
 * Actions a payment page reports through [PaymentActionListener.handleResultAction], and the
 * activity result code a payment screen returns its outcome with.
 */
class PaymentUiAction {
    companion object {
        val errorAction: Int = 1
        val successAction: Int = 2
        val cancelAction: Int = 3
        val networkErrorAction: Int = 4

        /** The request's caller reads the payment outcome under this result code. */
        val paymentResultCode: Int = 101
    }
}
