/*
 * Carries an order's ID, its OrderHistoryList status, scheduled timestamp and type string as one
 * value.
 */
package com.app.ridertrackinglibrary.entity

import com.torlevex.api.model.order.OrderHistoryList

data class HomeWidgetOrderInfo(
    val orderId: String,
    val orderStatus: OrderHistoryList.OrderStatus,
    val orderScheduledAt: Long,
    val orderType: String)
