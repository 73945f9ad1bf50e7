/*
 * Turns rider-tracking screen interactions into Firebase Analytics events. Each public builder is
 * a suspend function that switches to Dispatchers.IO, fills an Android Bundle from a
 * LogFirebaseEventData, and hands it to sendEvent, which logs it under the single event name
 * "RiderTracking". Each bundle carries the same identity keys (order id, user id and type, store
 * id and name, order type) plus screen-specific labels. Order-status builders also run
 * checkOrderStatus and estimateMinutesText, both keyed on the tracking response's almpStatusId, to
 * produce order_state and delivery_time. Delivered-screen builders take their EventCategory from
 * getDeliveryStatus or from an ArrivalStatus the caller supplies. Apart from the injected
 * FirebaseAnalytics the class keeps no state, so the builders are independent and can be called in
 * any order.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle
import lib.core.shared.common.base.dialogs.EtaCalculator
import com.torlevex.firestore.OrderPhase
import t.tc.mtm.slky.cegcp.dialogs.ArrivalStatusCalculator
import app.shared.core.common.util.dialogs.TimeUtils
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps the injected FirebaseAnalytics instance. Every event from this class, whether from a
 * builder through sendEvent or from the public logEvent, is passed to analytics.logEvent. Callers
 * get no result back: each builder evaluates to whatever withContext returns from sendEvent.
 */
class FirebaseAnalyticsHelper(private val analytics: FirebaseAnalytics) {

    companion object {}

    /**
     * Logs the submit or dismiss action on the add-instructions pop-up. It copies the user's
     * message, the selected instructions and the free-text instructions exactly as given, so a
     * null in the data becomes a null entry in the bundle. Nothing here is derived from the
     * tracking response.
     */
    suspend fun logSendDeliveryInstructionsEvent(
        data: LogFirebaseEventData,
        actionType: Int
    ) = withContext(Dispatchers.IO) {
        val eventParams = Bundle().apply {
            val orderInfo = data.orderInfo

            // Only actionType 1 counts as submit. Every other integer, including 0 and negative
            // values, is logged as ClickedOnCross.
            putString(
                "EventAction",
                if (actionType == 1) "ClickedOnSubmit" else "ClickedOnCross"
            )
            putString("EventLabel", "OrderStatusScreen")
            putString(
                "EventCategory",
                "AddInstructionsPopUp"
            )
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            // Falls back to 0 when the order info, its store or the store id is null. The key is
            // therefore always present as an Int, and a missing store cannot be told apart from a
            // store whose id is 0.
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("message", data.message)
            putString("selected_instructions", data.selectedInstructions)
            putString("other_instructions", data.otherInstructions)
            putString("store_name", data.orderInfo?.store?.name)

        }
        // The event name is always "RiderTracking". Screens and actions are told apart only by the
        // EventAction, EventLabel, EventCategory and title parameters.
        sendEvent(
            "RiderTracking",
            eventParams
        )
    }

    /**
     * Logs the action taken on the thanks-for-rating pop-up. EventCategory comes from
     * getDeliveryStatus, which runs before the bundle is built. SUBMIT_BUTTON_CLICKED maps to
     * ClickedOnGotIt, and any other BottomSheetActionType maps to ClickedOnCross.
     */
    suspend fun logThankYouRatingPopUpOpenedActionsEvent(
        data: LogFirebaseEventData,
        type: BottomSheetActionType
    ) = withContext(Dispatchers.IO) {
        // getDeliveryStatus compares the creation and payload-update timestamps without checking
        // the order's status id. The category is computed even when the response is null, and then
        // it is an empty string unless the calculator returns a mapped status.
        val deliveryStatus = getDeliveryStatus(data.storeBufferPreTime, data.orderTrackingDataResponse)

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString(
                "EventAction",
                if (type == BottomSheetActionType.SUBMIT_BUTTON_CLICKED) "ClickedOnGotIt" else "ClickedOnCross"
            )
            putString("EventLabel", "OrderDeliveredScreen")
            putString("EventCategory", deliveryStatus)
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("title", "ThanksForRatingPopUp")
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent(
            "RiderTracking",
            bundle
        )
    }

    /**
     * Has the same keys and derived category as the actions variant above, but EventAction is
     * always "ClickedSubmit" and the caller supplies no action type.
     */
    suspend fun logThankYouRatingPopUpOpenedEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val deliveryStatus = getDeliveryStatus(data.storeBufferPreTime, data.orderTrackingDataResponse)

        val bundle = Bundle().apply {
            putString("EventAction", "ClickedSubmit")
            putString("EventLabel", "OrderDeliveredScreen")
            putString("EventCategory", deliveryStatus)
            putString("OrderId", data.orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("title", "ThanksForRatingPopUp")
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent(
            "RiderTracking",
            bundle
        )
    }

    /**
     * Labels an order as on time or late for the order_state parameter. The label depends on which
     * phase almpStatusId falls in. Before pickup it compares elapsed minutes with prep plus
     * buffer. In transit it asks ArrivalStatusCalculator for an estimate. After delivery it
     * classifies the actual creation-to-update span. A null response or any status not listed
     * gives an empty string.
     */
    private suspend fun checkOrderStatus(
        totalPrepTime: Int,
        buffer: Int,
        response: OrderTrackingDataResponse?,
        eta: Int,
    ): String {
        return when (response?.almpStatusId) {
            RiderOrderStatusEnum.UNASSIGNED,
            RiderOrderStatusEnum.ASSIGNED,
            RiderOrderStatusEnum.SEEN,
            RiderOrderStatusEnum.SCANNED -> {
                // The posted creation time is the start of the elapsed interval and the current
                // wall-clock time is its end, so the same order can change from OnTime to Delayed
                // between two calls.
                val start = TimeUtils.parseTime(response.posCreatedAtTimezone ?: "")
                val end = System.currentTimeMillis()
                val elapsed = TimeUtils.minutesUntil(start, end)
                // The threshold applies only when buffer is positive. For example, prep 20 and
                // buffer 10 give a threshold of 30 minutes. If buffer is 0 or negative, the
                // threshold is 0, and any elapsed value that is not negative reports Delayed.
                val threshold = if (buffer > 0) totalPrepTime + buffer else 0
                // The comparison is strict. With a threshold of 30, an elapsed time of 29 gives
                // OnTime, while an elapsed time of exactly 30 gives Delayed.
                if (elapsed < threshold) "OnTime" else "Delayed"
            }

            RiderOrderStatusEnum.ORDER_PICKED,
            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT,
            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                // promiseTime is the response eta parsed as an Int, and it becomes 0 when the eta
                // is null or not numeric. bufferTime is this method's eta parameter, which every
                // caller in this class fills with data.almpBufferTime. The store prep and buffer
                // pair is passed through unchanged.
                val status = ArrivalStatusCalculator.estimateArrivalStatus(
                    rawOrderCreatedAt = response.posCreatedAtTimezone ?: "",
                    promiseTime = response.eta?.toIntOrNull() ?: 0,
                    bufferTime = eta,
                    storePromiseAndBufferTime = Pair(totalPrepTime, buffer)
                )
                // This branch reports the name of whatever constant the calculator returns. It
                // does not use the OnTime, BeforeTime and Delayed labels that the other two
                // branches produce, so the spelling in reports differs by phase.
                status.name
            }

            RiderOrderStatusEnum.DELIVERED -> {
                // For delivered orders the payload update time stands in for the delivery time.
                // Only the first element of the returned pair is used, and missing timestamps are
                // passed as empty strings.
                val (first, _) = ArrivalStatusCalculator.getArrivalStatus(
                    response?.posCreatedAtTimezone ?: "",
                    response?.payloadUpdateTime ?: "",
                    Pair(totalPrepTime, buffer)
                )
                when (first) {
                    ArrivalStatus.ON_TIME -> "OnTime"
                    ArrivalStatus.BEFORE_TIME -> "BeforeTime"
                    ArrivalStatus.DELAYED -> "Delayed"
                    // Here ELSE is reported as Delayed. getDeliveryStatus, by contrast, leaves
                    // ELSE as an empty string.
                    ArrivalStatus.ELSE -> "Delayed"
                }
            }

            else -> ""
        }
    }

    /**
     * Builds the delivery_time text. Before pickup it comes from EtaCalculator; in transit it
     * is the eta passed in. DELIVERED, other statuses and a null response all give "".
     */
    private suspend fun estimateMinutesText(
        totalPrepTime: Int,
        buffer: Int,
        response: OrderTrackingDataResponse?,
        eta: Int
    ): String {
        return when (response?.almpStatusId) {
            RiderOrderStatusEnum.UNASSIGNED,
            RiderOrderStatusEnum.ASSIGNED,
            RiderOrderStatusEnum.SEEN,
            RiderOrderStatusEnum.SCANNED -> {
                // totalMin uses the same positive-buffer rule as checkOrderStatus. For example,
                // prep 20 and buffer 10 give 30, while buffer 0 gives 0. The result is passed as
                // the second element of both the store and destination pairs.
                val totalMin = if (buffer > 0) totalPrepTime + buffer else 0
                val createdAt = TimeUtils.parseTime(response.posCreatedAtTimezone ?: "")
                // A new EtaCalculator is created on each call and asked about the PREPARING phase
                // with start and end both set to the creation time. Only the second element of its
                // result is used, with " mins" appended. For example, a second element of 12
                // becomes "12 mins".
                val minutes = EtaCalculator().calculate(
                    nowMillis = System.currentTimeMillis(),
                    params = EtaCalculator.Params(
                        startMillis = createdAt,
                        endMillis = createdAt,
                        store = Pair(totalPrepTime, totalMin),
                        destination = Pair(totalPrepTime, totalMin)
                    ),
                    phase = OrderPhase.PREPARING
                )
                "${minutes.second} mins"
            }

            // In transit the text is just the eta argument. Callers parse the response eta into
            // this argument, so an eta of "18" gives "18 mins", and a null or non-numeric eta
            // gives "0 mins".
            RiderOrderStatusEnum.ORDER_PICKED,
            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT,
            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                "$eta mins"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Maps the creation-to-update span to a delivered-screen category. The labels are
     * OrderDeliveredOnTime, OrderDeliveredBeforeTime and OrderDelayed, which differ from
     * checkOrderStatus's labels. bufferPreTime is passed as the store promise and buffer pair
     * without splitting it. The order's status id is not checked, so the calculator runs even when
     * the order has not been delivered.
     */
    private suspend fun getDeliveryStatus(
        bufferPreTime: Pair<Int, Int>,
        response: OrderTrackingDataResponse?
    ): String {
        // Starts empty, so the ELSE case, which assigns nothing, returns an empty string.
        var deliveryStatus = ""
        val (first, _) = ArrivalStatusCalculator.getArrivalStatus(
            orderCreatedAt = response?.posCreatedAtTimezone ?: "",
            orderDeliveredAt = response?.payloadUpdateTime ?: "",
            storePromiseAndBufferTime = bufferPreTime
        )

        when (first) {
            ArrivalStatus.ON_TIME -> {
                deliveryStatus = "OrderDeliveredOnTime"
            }

            ArrivalStatus.BEFORE_TIME -> {
                deliveryStatus = "OrderDeliveredBeforeTime"
            }

            ArrivalStatus.DELAYED -> {
                deliveryStatus = "OrderDelayed"
            }

            ArrivalStatus.ELSE -> {}
        }
        return deliveryStatus
    }

    /**
     * Logs the arrival-time view of the order status screen. It first splits the store prep and
     * buffer pair, then derives order_state and delivery_time, then builds the bundle. The two
     * helpers get different eta values: checkOrderStatus receives almpBufferTime, and
     * estimateMinutesText receives the response eta parsed as an Int.
     */
    suspend fun logArrivalEstimationEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        // storeBufferPreTime.first is used as the total prep time and .second as the buffer.
        // getDeliveryStatus receives the same pair in the same order.
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        // A null tracking response gives an empty order_state. estimateMinutesText also gives an
        // empty delivery_time in that case.
        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        // toIntOrNull accepts only whole numbers. "25" gives 25, while "25.5", "", or a null eta
        // all give 0.
        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )


        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            // In this builder status comes from the response's orderStatusName and message from
            // data.message. The driver-assigned and similar builders read both from
            // orderStatusDetails instead.
            putString("status", data.orderTrackingDataResponse?.orderStatusName)
            putString("order_state", orderStatus)
            putString("message", data.message)
            putString("title", "ArrivalTime")
            putString("delivery_time", minutesText)
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs the view of the call-rider pop-up. Nothing is derived from the tracking response here.
     * It shares the title RiderAssignedCallPopup with logCallRiderEvent, and the two are told
     * apart only by EventAction.
     */
    suspend fun logCallDeliveryRiderSheetPopUpEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")

            putString("message", data.message)
            putString(
                "title",
                "RiderAssignedCallPopup"
            )
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs the action taken on the call-rider pop-up. actionType 1 means the call button, and any
     * other integer is logged as ClickedOnCross. The bundle otherwise matches
     * logCallDeliveryRiderSheetPopUpEvent.
     */
    suspend fun logCallRiderEvent(
        data: LogFirebaseEventData,
        actionType: Int
    ) = withContext(Dispatchers.IO) {
        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString(
                "EventAction",
                if (actionType == 1) "ClickedOnCallRider" else "ClickedOnCross"
            )
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")

            putString("message", data.message)
            putString(
                "title",
                "RiderAssignedCallPopup"
            )
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)

    }

    /**
     * Logs the view of the add-instructions pop-up. It uses the same EventCategory as
     * logSendDeliveryInstructionsEvent but has no instruction keys.
     */
    suspend fun logDeliveryInstructionPopUpViewEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString(
                "EventLabel",
                "OrderStatusScreen"
            )
            putString(
                "EventCategory",
                "AddInstructionsPopUp"
            )
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("message", data.message)
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)

    }

    /**
     * Has the same derived values and keys as logDriverAssignedEvent, except that EventAction is
     * whatever actionName the caller passes. This lets one builder cover every action on the
     * rider-assigned screen.
     */
    suspend fun logDriverAssignedActionsEvent(
        data: LogFirebaseEventData,
        actionName: String
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )


        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", actionName)
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("order_state", orderStatus)
            // message and status come from orderStatusDetails. When that object is null, both are
            // put as null rather than falling back to data.message or the response's status name.
            putString("message", data.orderStatusDetails?.orderStatusMsg)
            putString("delivery_time", minutesText)
            putString("status", data.orderStatusDetails?.orderStatus)

            putString(
                "delivery_partner_name",
                data.orderTrackingDataResponse?.riderName
            )
            // The rating is stored as a Float under its own key, and it is the only rider-specific
            // number in the bundle.
            putFloat("delivery_partner_ratings", data.ratings)

            putString("title", "RiderAssigned")
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)

    }

    /**
     * Logs the view of the rider-assigned screen. It derives order_state and delivery_time as the
     * arrival estimation builder does, then adds the rider name from the response and the rating
     * from the data.
     */
    suspend fun logDriverAssignedEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )


        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("order_state", orderStatus)
            putString("message", data.orderStatusDetails?.orderStatusMsg)
            putString("delivery_time", minutesText)
            putString("status", data.orderStatusDetails?.orderStatus)

            putString(
                "delivery_partner_name",
                data.orderTrackingDataResponse?.riderName
            )
            putFloat("delivery_partner_ratings", data.ratings)

            putString("title", "RiderAssigned")
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)
    }

    /**
     * The parameter named screenPageType is used as the analytics event name, and every caller
     * here passes "RiderTracking". It does not switch dispatcher itself; it runs on the IO context
     * of the builder that calls it.
     */
    private suspend fun sendEvent(screenPageType: String, params: Bundle) {
        analytics.logEvent(screenPageType, params)
    }

    /**
     * Logs the view of the delay-reason banner. It has the same derived fields and rider keys as
     * logDriverAssignedEvent, with the title Miscellaneous and a comment taken from the order
     * issue.
     */
    suspend fun logFestivalOrRainEvent(data: LogFirebaseEventData) =
        withContext(Dispatchers.IO) {
            val totalPrepTime: Int = data.storeBufferPreTime.first
            val buffer: Int = data.storeBufferPreTime.second

            val orderTrackingDataResponse = data.orderTrackingDataResponse

            val orderStatus = checkOrderStatus(
                totalPrepTime = totalPrepTime,
                buffer = buffer,
                response = orderTrackingDataResponse,
                eta = data.almpBufferTime
            )

            val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

            val minutesText = estimateMinutesText(
                totalPrepTime = totalPrepTime,
                buffer = buffer,
                response = orderTrackingDataResponse,
                eta = etaDuration
            )

            // Only FESTIVAL and RAINING produce text. Any other OrderIssue value, or a null one,
            // gives an empty comment rather than omitting the key.
            val comment = when (data.orderIssue) {
                OrderIssue.FESTIVAL -> "Due to Eid"
                OrderIssue.RAINING -> "Due to Rain"
                else -> ""
            }


            val bundle = Bundle().apply {
                val orderInfo = data.orderInfo

                putString("EventAction", "view")
                putString("EventLabel", "OrderStatusScreen")
                putString("EventCategory", "TrackOrder")
                putString("OrderId", orderInfo?.orderId)
                putString("user_id", data.userDataModel?.userId)
                putString("user_type", data.userDataModel?.userType)
                putString("screen_name", "RiderTracking")
                putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
                putString("order_type", data.orderInfo?.orderType)
                putString("page_type", "RiderTracking")
                putString("order_state", orderStatus)
                putString("message", data.orderStatusDetails?.orderStatusMsg)
                putString("delivery_time", minutesText)
                putString("status", data.orderStatusDetails?.orderStatus)

                putString(
                    "delivery_partner_name",
                    data.orderTrackingDataResponse?.riderName
                )
                putFloat("delivery_partner_ratings", data.ratings)

                putString(
                    "title",
                    "Miscellaneous"
                )
                putString("comment", comment)
                putString("store_name", data.orderInfo?.store?.name)
            }

            sendEvent("RiderTracking", bundle)
        }

    /**
     * Logs the rating submission. EventCategory comes from getDeliveryStatus, and the star value
     * and reasons the user gave are added to the bundle.
     */
    suspend fun logGiveRiderRatingEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val deliveryStatus = getDeliveryStatus(data.storeBufferPreTime, data.orderTrackingDataResponse)

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "ClickedSubmit")
            putString("EventLabel", "OrderDeliveredScreen")
            putString("EventCategory", deliveryStatus)
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")

            // ratingReasons and ratingOtherReason are put as plain strings, exactly as they arrive
            // in the data.
            putFloat("ratings", data.ratings)
            putString("reason", data.ratingReasons)
            putString("other_reason", data.ratingOtherReason)
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs a tap on the home-screen order widget. It computes the same order_state and
     * delivery_time as the tracking-screen builders, but page_type is HomeScreen while screen_name
     * stays RiderTracking.
     */
    suspend fun logHomeWidgetOrderClickedEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "ClickedOnWidget")
            putString("EventLabel", "HomeScreen")
            putString("EventCategory", "HomeTrackOrderWidget")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "HomeScreen")
            putString("order_state", orderStatus)
            putString("message", data.orderStatusDetails?.orderStatusMsg)
            putString("delivery_time", minutesText)
            putString("status", data.orderStatusDetails?.orderStatus)
            // Both future-order keys are always empty strings here and in logOrderStatusEvent, so
            // the keys are present without carrying a value.
            putString("future_order_time", "")
            putString("future_order_date", "")
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs the view of the affiliated-partner screen. Its bundle matches logDriverAssignedEvent
     * apart from the title.
     */
    suspend fun logNonIntegratedPartnerEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")

            putString("order_state", orderStatus)
            putString("message", data.orderStatusDetails?.orderStatusMsg)
            putString("delivery_time", minutesText)
            putString("status", data.orderStatusDetails?.orderStatus)
            putString(
                "delivery_partner_name",
                data.orderTrackingDataResponse?.riderName
            )
            putFloat("delivery_partner_ratings", data.ratings)
            putString(
                "title",
                "AffiliatedPartnerScreen"
            )
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs a tap on the notification or picture-in-picture widget. It computes order_state and
     * delivery_time like the tracking builders, but sets screen_name and page_type to
     * NotificationTray and adds no rider name or rating.
     */
    suspend fun logNotificationAndPipModeClickedEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )

        val bundle = Bundle().apply {
            putString("EventAction", "ClickedOnWidget")
            putString("EventLabel", "NotificationScreen")
            putString("EventCategory", "NotificationTray")
            putString("title", "Notification")
            putString("OrderId", data.orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "NotificationTray")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "NotificationTray")

            putString("order_state", orderStatus)
            putString("message", data.orderStatusDetails?.orderStatusMsg)
            putString("delivery_time", minutesText)
            putString("status", data.orderStatusDetails?.orderStatus)
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs an action on the delivered screen. Unlike getDeliveryStatus, the category comes from
     * the caller's ArrivalStatus rather than being computed here. ELSE gives an empty
     * EventCategory, and actionType is logged verbatim as EventAction.
     */
    suspend fun logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
        data: LogFirebaseEventData,
        arrivalStatus: ArrivalStatus,
        actionType: String
    ) = withContext(Dispatchers.IO) {
        val bundle = Bundle().apply {
            putString("EventAction", actionType)
            putString("EventLabel", "OrderDeliveredScreen")
            putString(
                "EventCategory",
                when (arrivalStatus) {
                    ArrivalStatus.ON_TIME -> "OrderDeliveredOnTime"
                    ArrivalStatus.BEFORE_TIME -> "OrderDeliveredBeforeTime"
                    ArrivalStatus.DELAYED -> "OrderDelayed"
                    ArrivalStatus.ELSE -> ""
                }
            )
            putString("OrderId", data.orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * This is the view counterpart of the actions builder above. It uses the same category mapping
     * from the caller's ArrivalStatus and a fixed EventAction of "view".
     */
    suspend fun logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(
        data: LogFirebaseEventData,
        arrivalStatus: ArrivalStatus
    ) = withContext(Dispatchers.IO) {
        val bundle = Bundle().apply {
            putString("EventAction", "view")
            putString("EventLabel", "OrderDeliveredScreen")
            putString(
                "EventCategory",
                when (arrivalStatus) {
                    ArrivalStatus.ON_TIME -> "OrderDeliveredOnTime"
                    ArrivalStatus.BEFORE_TIME -> "OrderDeliveredBeforeTime"
                    ArrivalStatus.DELAYED -> "OrderDelayed"
                    ArrivalStatus.ELSE -> ""
                }
            )
            putString("OrderId", data.orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs an action on the not-delivered-yet pop-up. EventCategory comes from getDeliveryStatus,
     * and EventAction is whatever string the caller passes.
     */
    suspend fun logOrderNotDeliveredPopUpActionsEvent(
        data: LogFirebaseEventData,
        actionType: String
    ) = withContext(Dispatchers.IO) {
        val deliveryStatus = getDeliveryStatus(data.storeBufferPreTime, data.orderTrackingDataResponse)

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", actionType)
            putString("EventLabel", "OrderDeliveredScreen")
            putString("EventCategory", deliveryStatus)
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("message", data.message)
            putBoolean("isRiderNotAvailable", data.isRiderAvailable)
            putString("title", "NotDeliveredYetPopUp")
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * This is the view counterpart of the not-delivered actions builder. It has the same keys and
     * derived category, with EventAction fixed to "view".
     */
    suspend fun logOrderNotDeliveredPopUpClickedEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val deliveryStatus = getDeliveryStatus(data.storeBufferPreTime, data.orderTrackingDataResponse)

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderDeliveredScreen")
            putString("EventCategory", deliveryStatus)
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderRating")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("message", data.message)
            putBoolean("isRiderNotAvailable", data.isRiderAvailable)
            putString("title", "NotDeliveredYetPopUp")
            putString("store_name", data.orderInfo?.store?.name)

        }
        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs the in-vicinity view. It has the same derived fields and keys as
     * logArrivalEstimationEvent, including status from the response's orderStatusName; only the
     * title differs.
     */
    suspend fun logOrderReachedAtLocationStatusEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )


        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("status", data.orderTrackingDataResponse?.orderStatusName)
            putString("order_state", orderStatus)
            putString("message", data.message)
            putString("title", "InVicinity")
            putString("delivery_time", minutesText)
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)
    }

    /**
     * Logs the main order status view. Besides the shared derived fields, it records whether the
     * map is shown and whether a route was drawn. OrderId is put later than in the other builders,
     * which makes no difference to a Bundle keyed by name.
     */
    suspend fun logOrderStatusEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )


        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            // The key is spelled "preffer_mode", and any report reading it must use that exact
            // spelling.
            putString("preffer_mode", "CurrentOrder")
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")
            putString("status", data.orderTrackingDataResponse?.orderStatusName)
            putString("order_state", orderStatus)
            putString("future_order_time", "")
            putString("future_order_date", "")
            putString("message", data.message)
            putString("OrderId", orderInfo?.orderId)
            // IsMapVisible takes data.isTrackingEnabled and is_path_created takes
            // data.isRouteGenerated, both stored as booleans.
            putBoolean("IsMapVisible", data.isTrackingEnabled)
            putString("title", "OrderStatus")
            putBoolean("is_path_created", data.isRouteGenerated)
            putString("delivery_time", minutesText)
            putString("store_name", data.orderInfo?.store?.name)
        }
        sendEvent("RiderTracking", bundle)

    }

    /**
     * Logs the view of the tracking-issue screen. It has the same fields as logDriverAssignedEvent
     * plus a free-text comment copied from data.comment.
     */
    suspend fun logRiderTrackingIssueEvent(
        data: LogFirebaseEventData
    ) = withContext(Dispatchers.IO) {
        val totalPrepTime: Int = data.storeBufferPreTime.first
        val buffer: Int = data.storeBufferPreTime.second

        val orderTrackingDataResponse = data.orderTrackingDataResponse

        val orderStatus = checkOrderStatus(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = data.almpBufferTime
        )

        val etaDuration = orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0

        val minutesText = estimateMinutesText(
            totalPrepTime = totalPrepTime,
            buffer = buffer,
            response = orderTrackingDataResponse,
            eta = etaDuration
        )

        val bundle = Bundle().apply {
            val orderInfo = data.orderInfo

            putString("EventAction", "view")
            putString("EventLabel", "OrderStatusScreen")
            putString("EventCategory", "TrackOrder")
            putString("OrderId", orderInfo?.orderId)
            putString("user_id", data.userDataModel?.userId)
            putString("user_type", data.userDataModel?.userType)
            putString("screen_name", "RiderTracking")
            putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
            putString("order_type", data.orderInfo?.orderType)
            putString("page_type", "RiderTracking")

            putString("order_state", orderStatus)
            putString("message", data.orderStatusDetails?.orderStatusMsg)
            putString("delivery_time", minutesText)
            putString("status", data.orderStatusDetails?.orderStatus)
            putString(
                "delivery_partner_name",
                data.orderTrackingDataResponse?.riderName
            )
            putFloat("delivery_partner_ratings", data.ratings)
            putString(
                "title",
                "TrackingIssueScreen"
            )
            putString("comment", data.comment)
            putString("store_name", data.orderInfo?.store?.name)
        }

        sendEvent("RiderTracking", bundle)
    }

    /** Sends one event with the given parameters (used by the delivered-on-time event builders). */
    fun logEvent(name: String, bundle: Bundle) {
        // Unlike the builders, this runs on the caller's thread without switching to
        // Dispatchers.IO. It also takes the event name from the caller instead of fixing it to
        // "RiderTracking".
        analytics.logEvent(name, bundle)
    }
}
