/*
 * Bundles order, tracking, rating, instruction and status values into one immutable holder. Every
 * property has a default, so a caller can set only the fields that matter and vary others through
 * copy().
 */
package com.app.ridertrackinglibrary.entity

import t.tc.mtm.slky.cegcp.dialogs.OrderContext
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails

/**
 * Object fields default to null, so readers must null-check orderInfo, orderTrackingDataResponse,
 * userDataModel, orderStatusDetails and orderIssue.
 */
data class LogFirebaseEventData(
    val orderInfo: OrderInfo? = null,
    val orderTrackingDataResponse: OrderTrackingDataResponse? = null,
    val isTrackingEnabled: Boolean = false,
    val isRouteGenerated: Boolean = false,
    val userDataModel: OrderContext? = null,
    val message: String = "",
    val almpBufferTime: Int = 0,
    val storeBufferPreTime: Pair<Int, Int> = Pair(0, 0),
    val ratings: Float = 0.0f,
    val ratingReasons: String = "",
    val ratingOtherReason: String = "",
    val isRiderAvailable: Boolean = false,
    val orderStatusDetails: OrderStatusDetails? = null,
    val comment: String = "",
    val orderIssue: OrderIssue? = null,
    val selectedInstructions: String = "",
    val otherInstructions: String = ""
)
