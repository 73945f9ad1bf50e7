/*
 * Builds the same "RiderTracking" Bundle as logDeliveredOnTimeActionsEvent, with the same keys and
 * the same status-to-label mapping. The difference is that EventAction is fixed to "view" and is
 * not supplied by the caller. The Bundle is handed to FirebaseAnalyticsHelper.logEvent.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle

import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData

internal suspend fun logDeliveredOnTimeEvent(
    arrivalStatus: ArrivalStatus?,
    helper: FirebaseAnalyticsHelper,
    data: LogFirebaseEventData
) {
    val eventAction = "view"
    var eventCategory = ""
    var title = ""
    // ON_TIME and BEFORE_TIME each get their own category. DELAYED and ELSE both map to
    // OrderDelayed/Delay. A null arrivalStatus falls to else and sends empty strings.
    when (arrivalStatus) {
        ArrivalStatus.ON_TIME -> {
            eventCategory = "OrderDeliveredOnTime"
            title = "OnTime"
        }
        ArrivalStatus.BEFORE_TIME -> {
            eventCategory = "OrderDeliveredBeforeTime"
            title = "BeforeTime"
        }
        ArrivalStatus.DELAYED, ArrivalStatus.ELSE -> {
            eventCategory = "OrderDelayed"
            title = "Delay"
        }
        else -> {
            eventCategory = ""
            title = ""
        }
    }
    val bundle = Bundle()
    bundle.putString("EventAction", eventAction)
    bundle.putString("EventLabel", "OrderDeliveredScreen")
    bundle.putString("EventCategory", eventCategory)
    bundle.putString("OrderId", data.orderInfo?.orderId)
    // A null order or payment logs 0.0f, so the value key is always present.
    bundle.putFloat("value", data.orderInfo?.payment?.amount ?: 0.0f)
    bundle.putString("user_id", data.userDataModel?.userId)
    bundle.putString("user_type", data.userDataModel?.userType)
    bundle.putString("screen_name", "OrderDelivered")
    // A null order or store logs store_id 0. The string fields above instead carry null.
    bundle.putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
    bundle.putString("order_type", data.orderInfo?.orderType)
    bundle.putString("page_type", "RiderTracking")
    bundle.putString("message", data.message)
    bundle.putString("delivery_partner_name", data.orderTrackingDataResponse?.riderName)
    bundle.putFloat("delivery_partner_ratings", data.ratings)
    bundle.putString("title", title)
    bundle.putString("store_name", data.orderInfo?.store?.name)

    // The whole Bundle is built before this one call, so the helper receives a complete event.
    helper.logEvent("RiderTracking", bundle)
}
