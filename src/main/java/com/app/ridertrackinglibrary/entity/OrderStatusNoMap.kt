package com.app.ridertrackinglibrary.entity

/**
 * Order stages shown when the map is not available.
 */
enum class OrderStatusNoMap {
    PREPARING,
    OUT_FOR_DELIVERY,
    AT_LOCATION,
    DELIVERED
}
