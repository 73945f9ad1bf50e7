/*
 * Picks the status texts for an order from a ThankYouPagePrepTextModel. The order type picks a
 * status map, the order or rider status picks an entry in it, and isCod picks its COD or card
 * details. riderStatusDetails always reads the delivery map and fills in rider name or minutes
 * placeholders. Missing model parts come through as nulls rather than errors.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.sydevan.me.data.model.DineInTableNo
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.torlevex.api.model.config.OrderStatus
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.OrderStatusMap
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.order.OrderHistoryList

object OrderStatusResolver {

    /**
     * Gives codDetail when isCod is true, otherwise cardDetail; a null status gives null.
     */
    fun detailsForPayment(
        status: OrderStatus?,
        isCod: Boolean
    ): OrderStatusDetails? = if (isCod) status?.codDetail else status?.cardDetail


    /**
     * Returns null when the order type has no map, when the status is none of the seven listed, or
     * when the chosen entry or its detail is missing.
     */
    fun detailsForOrder(
        status: OrderHistoryList.OrderStatus?,
        isCod: Boolean,
        orderType: String?,
        model: ThankYouPagePrepTextModel?,
        tableNo: DineInTableNo? = null
    ): OrderStatusDetails? {
        val map = mapForOrderType(orderType, model, tableNo) ?: return null
        // ON_THE_WAY maps to outForDeliveryStatus. Any other status, including null, selects
        // nothing.
        val selected = when (status) {
            OrderHistoryList.OrderStatus.PENDING -> map.pendingStatus
            OrderHistoryList.OrderStatus.BEING_PREPARED -> map.beingPreparedStatus
            OrderHistoryList.OrderStatus.CONFIRMED -> map.confirmedStatus
            OrderHistoryList.OrderStatus.READY -> map.readyStatus
            OrderHistoryList.OrderStatus.ON_THE_WAY -> map.outForDeliveryStatus
            OrderHistoryList.OrderStatus.DELIVERED -> map.deliveredStatus
            OrderHistoryList.OrderStatus.CANCELED -> map.canceledStatus
            else -> null
        }
        return if (isCod) selected?.codDetail else selected?.cardDetail
    }

    /**
     * Only DINEIN is matched ignoring case; the other types must match exactly, so a lower-case
     * "delivery" gives null. STORE reuses the pickup map.
     */
    fun mapForOrderType(
        orderType: String?,
        model: ThankYouPagePrepTextModel?,
        tableNo: DineInTableNo?
    ): OrderStatusMap? {
        if ("DINEIN".equals(orderType, ignoreCase = true)) {
            val dine = model?.dineInOrder
            // Table service is used only when enabled and mandatory both equal 1. For example,
            // enabled 1 with mandatory 0, or a null tableNo, falls back to self service.
            return if (tableNo?.enabled == 1 && tableNo.mandatory == 1) dine?.tableService else dine?.selfService
        }

        return when (orderType) {
            "CARHOP" -> model?.carhopOrder
            "DELIVERY" -> model?.deliveryOrder
            "PICKUP" -> model?.pickupOrder
            "DRIVETHRU" -> model?.driveThruOrder
            "STORE" -> model?.pickupOrder
            else -> null
        }
    }


    /**
     * Always returns a non-null OrderStatusDetails with an empty first field. Its texts come from
     * model.deliveryOrder and stay null where the model lacks them. Statuses not listed below,
     * including null, use the unassigned-not-on-hold texts.
     */
    fun riderStatusDetails(
        riderStatus: RiderOrderStatusEnum?,
        model: ThankYouPagePrepTextModel?,
        isCod: Boolean = false,
        minutes: Int = 0,
        riderName: String = "",
        isGeofenceIn: Boolean = false,
        isOnHold: Boolean = false,
        isRiderReached: Boolean = false,
        // Passed as true by the tracking service's notification; the texts chosen do not depend on it.
        isRiderScreen: Boolean = false
    ): OrderStatusDetails {
        return when (riderStatus) {
            RiderOrderStatusEnum.SEEN -> {
                // SEEN shares the assigned-not-on-hold texts with ASSIGNED.
                val d = detailsForPayment(model?.deliveryOrder?.assignedNotHoldStatus, isCod)
                OrderStatusDetails("", d?.orderStatus, d?.orderStatusMsg, d?.orderStatusSubMsg)
            }

            RiderOrderStatusEnum.SCANNED -> {
                val d = detailsForPayment(model?.deliveryOrder?.scannedStatus, isCod)
                OrderStatusDetails("", d?.orderStatus, d?.orderStatusMsg, d?.orderStatusSubMsg)
            }

            RiderOrderStatusEnum.ASSIGNED -> {
                // The geofence only matters while the order is on hold; when it is not on hold,
                // isGeofenceIn is ignored.
                val d = when {
                    isOnHold && isGeofenceIn ->
                        detailsForPayment(model?.deliveryOrder?.onHoldAssignedGeofenceInStatus, isCod)

                    isOnHold && !isGeofenceIn ->
                        detailsForPayment(model?.deliveryOrder?.onHoldAssignedGeofenceOutStatus, isCod)

                    else ->
                        detailsForPayment(model?.deliveryOrder?.assignedNotHoldStatus, isCod)
                }
                OrderStatusDetails("", d?.orderStatus, d?.orderStatusMsg, d?.orderStatusSubMsg)
            }

            RiderOrderStatusEnum.UNASSIGNED -> {
                // Same on-hold and geofence choice as ASSIGNED, read from the unassigned entries.
                val d = when {
                    isOnHold && isGeofenceIn ->
                        detailsForPayment(model?.deliveryOrder?.onHoldUnassignedGeofenceInStatus, isCod)

                    isOnHold && !isGeofenceIn ->
                        detailsForPayment(model?.deliveryOrder?.onHoldUnassignedGeofenceOutStatus, isCod)

                    else ->
                        detailsForPayment(model?.deliveryOrder?.unAssignedNotHoldStatus, isCod)
                }
                OrderStatusDetails("", d?.orderStatus, d?.orderStatusMsg, d?.orderStatusSubMsg)
            }

            RiderOrderStatusEnum.ORDER_PICKED -> {
                // isRiderReached is checked first, so when both flags are true riderReachedStatus
                // wins over the geofence texts.
                val d = when {
                    isRiderReached ->
                        detailsForPayment(model?.deliveryOrder?.riderReachedStatus, isCod)

                    isGeofenceIn ->
                        detailsForPayment(model?.deliveryOrder?.pickedUpGeoFenceInStatus, isCod)

                    else ->
                        detailsForPayment(model?.deliveryOrder?.pickedUpGeoFenceOutStatus, isCod)
                }
                // Every literal ${Rider} in both texts becomes riderName; with the default empty
                // name the placeholder is simply removed.
                OrderStatusDetails(
                    "",
                    d?.orderStatus,
                    d?.orderStatusMsg?.let { it.replace("\${Rider}", riderName) },
                    d?.orderStatusSubMsg?.let {
                        it.replace(
                            "\${Rider}",
                            riderName
                        )
                    }
                )
            }

            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                val d = detailsForPayment(model?.deliveryOrder?.outForDeliveryStatus, isCod)
                OrderStatusDetails(
                    "",
                    d?.orderStatus,
                    d?.orderStatusMsg?.let { it.replace("\${Rider}", riderName) },
                    d?.orderStatusSubMsg?.let { it.replace("\${Rider}", riderName) }
                )
            }

            // Both the main message and the sub message get the rider name.
            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                // Uses the same riderReachedStatus entry that ORDER_PICKED uses when
                // isRiderReached is true.
                val d = detailsForPayment(model?.deliveryOrder?.riderReachedStatus, isCod)
                OrderStatusDetails(
                    "",
                    d?.orderStatus,
                    d?.orderStatusMsg?.let { it.replace("\${Rider}", riderName) },
                    d?.orderStatusSubMsg?.let { it.replace("\${Rider}", riderName) }
                )
            }

            RiderOrderStatusEnum.DELIVERED -> {
                val d = detailsForPayment(model?.deliveryOrder?.deliveredStatus, isCod)
                OrderStatusDetails(
                    "",
                    d?.orderStatus,
                    d?.orderStatusMsg?.let {
                        // Only the main message gets ${min} replaced. For example, minutes 12
                        // turns "in ${min} mins" into "in 12 mins", and the default 0 gives "0".
                        it.replace("\${min}", minutes.toString())
                    },
                    d?.orderStatusSubMsg
                )
            }

            RiderOrderStatusEnum.ORDER_CANCELLED -> {
                val d = detailsForPayment(model?.deliveryOrder?.canceledStatus, isCod)
                OrderStatusDetails("", d?.orderStatus, d?.orderStatusMsg, d?.orderStatusSubMsg)
            }

            else -> {
                val d = detailsForPayment(model?.deliveryOrder?.unAssignedNotHoldStatus, isCod)
                OrderStatusDetails("", d?.orderStatus, d?.orderStatusMsg, d?.orderStatusSubMsg)
            }
        }
    }
}
