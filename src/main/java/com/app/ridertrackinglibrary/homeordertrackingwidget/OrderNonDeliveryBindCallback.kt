package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.torlevex.api.model.order.OrderHistoryList

/**
 * Called with the tracking data of a non-delivery order.
 *
 * Two cases:
 *  - Response received  → use the prep/ready times from the response.
 *  - Response null      → fall back to the times stored on the order itself.
 */
class OrderNonDeliveryBindCallback(
    private val holder:    OrderTrackingAdapter.OrderNonDeliveryViewHolder,
    private val orderInfo: OrderHistoryList,
) : (OrderTrackingDataResponse?) -> Unit {

    /**
     * Each branch calls showTimer exactly once, so the card is refreshed whether or not a
     * response arrived.
     */
    override fun invoke(response: OrderTrackingDataResponse?) {
        // With a response, its times replace the order's own. A null orderStatus keeps the order's
        // current status, but the times are still taken from the response as they are.
        if (response != null) {
            // Take over the status from the response if it has one
            response.orderStatus?.let { orderInfo.setStatus(it) }

            // Use the times returned in the response
            holder.showTimer(
                orderInfo              = orderInfo,
                etaMins                = response.prepTime,
                prepationTimestamp     = response.inKitchenTime,
                beingPreparedTimestamp = response.readyTime,
            )
        } else {
            // No response — reuse the times the order already has
            holder.showTimer(
                orderInfo              = orderInfo,
                etaMins                = orderInfo.prepTime,
                prepationTimestamp     = orderInfo.beingPreparedTimestamp,
                beingPreparedTimestamp = orderInfo.readyTimestamp,
            )
        }
    }
}
