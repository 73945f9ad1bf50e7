/*
 * Notifies a listener with the same fixed order details on the main thread, once right after start
 * and then every 60 seconds until stop.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.os.Handler
import android.os.Looper
import com.torlevex.api.model.checkoutapi.OrderInfo

class OrderStatusPoller(private val orderId: Int, private val accountId: Long,
                        private val storeId: Long, private val orderStatus: OrderInfo.OrderStatus, private val listener: OrderStatusListener?) {
    private val handler = Handler(Looper.getMainLooper())
    private var polling = false

    private val pollTask = object : Runnable {
        override fun run() {
            if (polling) {
                listener?.onOrderStatusChanged(orderId, accountId, storeId, orderStatus)
                handler.postDelayed(this, 60000L)
            }
        }
    }

    fun start() {
        // Repeated start calls are ignored, so only one posting chain exists.
        if (polling) return
        polling = true
        handler.post(pollTask)
    }
    fun stop() {
        // Clearing the flag and removing pending callbacks together end the chain.
        polling = false
        handler.removeCallbacks(pollTask)
    }
}
