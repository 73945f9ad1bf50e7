/*
 * Requests payment methods for a total, order id and currency through the data manager's API
 * client, handing results to PaymentOptionCallback.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.checkoutapi.PaymentOption

class PaymentRepo(private val adpDataManager: DataManager) {

    fun fetchPaymentOptions(
        grandTotal: String?,
        orderId: String?,
        currency: String?,
        callback: ResultCallback<PaymentOption>?
    ) {
        val apiClient = adpDataManager.repository.apiClient
        // If either the client or the call is null, nothing is queued and the callback never runs.
        apiClient?.getPaymentMethods(grandTotal, orderId, currency)?.enqueue(
            PaymentOptionCallback(callback)
        )
    }
}
