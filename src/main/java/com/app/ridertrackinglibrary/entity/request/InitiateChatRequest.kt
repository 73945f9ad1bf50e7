/*
 * Groups customer and driver ids and names with chat type, order, store and track ids; every field
 * is nullable and defaults to null.
 */
package com.app.ridertrackinglibrary.entity.request

data class InitiateChatRequest(
    val customerId: String? = null,
    val customerName: String? = null,
    val driverId: String? = null,
    val driverName: String? = null,
    val chatType: String? = null,
    val orderId: String? = null,
    val storeId: String? = null,
    val trackId: String? = null
)
