/*
 * Turns one rider-tracking response into the visible state of a delivery row. When data is
 * present, it marks the order confirmed, stops the live per-order listener, works out arrival
 * minutes for delivered orders, resolves status text, restarts the preparation timer and picks a
 * status icon. When the response is null, it registers a listener instead, and each update drives
 * the row's kitchen timer. Both paths change the shared orderInfo status, which the row reads
 * later.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.util.TypedValue
import t.tc.mtm.slky.cegcp.dialogs.ArrivalStatusCalculator
import app.shared.core.common.util.dialogs.NumberParser
import t.tc.mtm.slky.cegcp.dialogs.OrderStatusResolver
import app.base.core.common.shared.dialogs.SpanTextHelper
import t.tc.mtm.slky.cegcp.dialogs.OrderTrackingListener
import app.shared.core.common.util.dialogs.StatusIcons
import app.shared.core.common.util.dialogs.TimeParser
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingAdapter.OrderDeliveryViewHolder
import com.torlevex.firestore.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.torlevex.api.model.order.OrderHistoryList

/**
 * Response handler that maps SDK status data into UI for the delivery row.
 */
internal class DeliveryStatusCallback(
    private val holder: OrderDeliveryViewHolder,
    private val adapter: OrderTrackingAdapter,
    private val orderInfo: OrderHistoryList,
    private val listener: OrderTrackingListener,
    private val isCashOnDelivery: Boolean
) : (OrderTrackingDataResponse?) -> Unit {

    /**
     * A null response means no rider-tracking data yet, so the row falls back to the listener-fed
     * kitchen timer in the else branch.
     */
    override fun invoke(orderTrackingData: OrderTrackingDataResponse?) {
        val binding = holder.binding
        if (orderTrackingData != null) {
            adapter.animateStatusIcon(binding.d, holder.bindingAdapterPosition)
            // This CONFIRMED value is provisional: the cancelled and unlisted-status branches of
            // the when below overwrite it with CANCELED.
            orderInfo.status = OrderHistoryList.OrderStatus.CONFIRMED
            // Views e and c stay hidden for every status except DELIVERED, which shows them again
            // further down.
            binding.e.root.hide()
            binding.c.hide()
            // Drops any listener keyed by the order id followed by the brand collection (brandNameADP), so it no longer
            // updates this row.
            listener.removeListener("${orderInfo.id}${adapter.brandNameADP}")

            // Arrival minutes are computed only for delivered orders; every other status passes 0
            // to the resolver. Missing timestamps become empty strings rather than null.
            val arrivalStatusTime = if (orderTrackingData.almpStatusId == RiderOrderStatusEnum.DELIVERED) {
                val posCreatedAtTimezone =
                    orderTrackingData.posCreatedAtTimezone ?: ""
                val payloadUpdateTime = orderTrackingData.payloadUpdateTime ?: ""
                val arrivalStatus = ArrivalStatusCalculator.getArrivalStatus(
                    posCreatedAtTimezone,
                    payloadUpdateTime,
                    SdkConfigDataHelper.getPickupTimes(orderInfo)
                )
                // Only the second element of the calculator's pair is kept as the minutes value.
                arrivalStatus.second
            } else {
                0
            }

            // Nullable flags default to false and a missing rider name to an empty string, so the
            // resolver gets no nulls; its own result may be null, which the orEmpty calls below
            // absorb.
            val riderStatusDetails = OrderStatusResolver.riderStatusDetails(
                riderStatus = orderTrackingData.almpStatusId,
                model = SdkConfigDataHelper.getThankYouPageText(),
                isCod = isCashOnDelivery,
                minutes = arrivalStatusTime,
                riderName = orderTrackingData.riderName ?: "",
                isGeofenceIn =  orderTrackingData.isStoreGeoFenceIn ?: false,
                isOnHold =  orderTrackingData.isOrderOnHold ?: false,
                isRiderReached =  orderTrackingData.isCustomerGeofenceIn ?: false
            )

            // The pickup-times pair is used with first as etaMins and second as prepTime. The
            // timer is anchored at the parsed POS creation time. A parsable eta string is passed
            // as driverId, and anything unparsable or missing becomes 0.
            fun updatePreparation() {
                val prepTimes = SdkConfigDataHelper.getPickupTimes(orderInfo)
                val posCreatedAtTimezone =
                    orderTrackingData.posCreatedAtTimezone ?: ""
                holder.manageOrderArrivalEstimationStatus(
                    etaMins = prepTimes.first,
                    prepTime = prepTimes.second,
                    etaTimestamp = TimeParser.parseMillis(posCreatedAtTimezone),
                    beingPreparedTimestamp = System.currentTimeMillis(),
                    riderStatus = orderTrackingData.almpStatusId,
                    phase = OrderPhase.PREPARING,
                    orderTrackingData.isOrderOnHold ?: false,
                    orderTrackingData.isStoreGeoFenceIn ?: false ,
                    driverId = orderTrackingData.eta?.let { NumberParser.parseInt(it) } ?: 0,
                    timerView =  binding.i
                )
            }
            // This rider name is replaced at the end of the branch by the resolved status message.
            binding.g.text = orderTrackingData.riderName
           // Sets the timer text to 15sp before updatePreparation fills it in.
           binding.i.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
           updatePreparation()

            // Statuses not listed here mark the order CANCELED without changing the icon.
            when (orderTrackingData.almpStatusId) {
                RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                    binding.d.loadImage(StatusIcons.ICON_SEARCHING)
                }

                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    binding.d.loadImage(StatusIcons.ICON_ON_WAY)
                }

                // The store geofence is checked first, so a rider flagged inside both geofences
                // shows the near-store icon, not the arrived state.
                RiderOrderStatusEnum.ORDER_PICKED ->{
                    if (orderTrackingData.isStoreGeoFenceIn == true){
                        binding.d.loadImage(StatusIcons.ICON_NEAR_STORE)
                    } else if (orderTrackingData.isCustomerGeofenceIn == true){
                        holder.showArrived()
                    } else {
                        binding.d.loadImage(StatusIcons.ICON_ON_WAY)
                    }
                }
                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> holder.showArrived()

                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    orderInfo.status = OrderHistoryList.OrderStatus.CANCELED
                    binding.d.loadImage(StatusIcons.ICON_CANCELLED)
                }

                RiderOrderStatusEnum.DELIVERED -> {
                    binding.d.loadImage(StatusIcons.ICON_DELIVERED)
                    binding.e.root.show()
                    binding.c.show()
                }

                else -> {orderInfo.status = OrderHistoryList.OrderStatus.CANCELED}
            }
            // Text for both views comes from the resolver; a null result leaves both empty.
            binding.h.text =
                SpanTextHelper.buildSpannable(
                    context = binding.h.context,
                    status = riderStatusDetails?.orderStatus.orEmpty()
                )
            binding.g.text = riderStatusDetails?.orderStatusMsg.orEmpty()
        } else {
            // With data, the callback copies its status and starts the timer from inKitchenTime,
            // using 0 if it is missing; a null update falls back to the order's createdAt.
            listener.addListener(orderInfo.id, adapter.brandNameADP) {
                if (it != null) {
                    orderInfo.status = it.orderStatus
                    holder.showTimer(orderInfo, it.inKitchenTime ?: 0)
                } else {
                    holder.showTimer(orderInfo, orderInfo.createdAt)
                }
            }
        }
    }
}
