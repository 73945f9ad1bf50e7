/*
 * Sends one "RiderTracking" analytics event for an action taken on the order-delivered screen,
 * passing the caller's action name through as EventAction. The arrival status chooses the
 * EventCategory and title pair, and every other value is read from LogFirebaseEventData through
 * null-safe chains. The filled Bundle then goes to FirebaseAnalyticsHelper.logEvent.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle

import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData

internal suspend fun logDeliveredOnTimeActionsEvent(
    status: ArrivalStatus?,
    helper: FirebaseAnalyticsHelper,
    actionName: String,
    data: LogFirebaseEventData
) {
    var eventCategory = ""
    var title = ""
    // DELAYED and ELSE share the delay labels. A null status lands in the else branch, which
    // leaves both strings empty, and the event is still logged.
    when (status) {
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
    bundle.putString("EventAction", actionName)
    bundle.putString("EventLabel", "OrderDeliveredScreen")
    bundle.putString("EventCategory", eventCategory)
    // Bundle.putString accepts a null value, so a missing order, user or rider is stored as a null
    // entry and the key is not dropped.
    bundle.putString("OrderId", data.orderInfo?.orderId)
    // When the order or payment is absent, the value is 0.0 and not left out. For example,
    // orderInfo = null gives value = 0.0f.
    bundle.putFloat("value", data.orderInfo?.payment?.amount ?: 0.0f)
    bundle.putString("user_id", data.userDataModel?.userId)
    bundle.putString("user_type", data.userDataModel?.userType)
    bundle.putString("screen_name", "OrderDelivered")
    // A missing store gives store_id 0, because putInt needs a non-null Int.
    bundle.putInt("store_id", data.orderInfo?.store?.storeId ?: 0)
    bundle.putString("order_type", data.orderInfo?.orderType)
    bundle.putString("page_type", "RiderTracking")
    bundle.putString("message", data.message)
    bundle.putString("delivery_partner_name", data.orderTrackingDataResponse?.riderName)
    bundle.putFloat("delivery_partner_ratings", data.ratings)
    bundle.putString("title", title)
    bundle.putString("store_name", data.orderInfo?.store?.name)
    helper.logEvent("RiderTracking", bundle)
}
