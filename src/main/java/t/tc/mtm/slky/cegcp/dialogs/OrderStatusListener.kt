package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.checkoutapi.OrderInfo

/**
 * Each call carries the order id, its pickup and elapsed times, and the new status.
 */
interface OrderStatusListener {
    /**
     * Called when the order status is updated
     */
    fun onOrderStatusChanged(orderId : Int, successPickupTime: Long, totalTimeElapsed: Long, status: OrderInfo.OrderStatus)
}
