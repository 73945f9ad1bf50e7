/*
 * Adapts ApiCallback for payment options, forwarding each result to an optional ResultCallback;
 * null drops it.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.PaymentOption

class PaymentOptionCallback(private val callback: ResultCallback<PaymentOption>?) :
    ApiCallback<PaymentOption>() {
    override fun onResult(result: Result<PaymentOption>) {
        callback?.onResult(result)
    }
}
