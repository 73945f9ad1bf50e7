package com.app.ridertrackinglibrary.entity

/**
 * Why live tracking is limited or unavailable for an order.
 */
enum class OrderIssue {
    FESTIVAL,
    RAINING,
    RIDER_ISSUE,
    TRACKING_ISSUE,
    NO_TRACKING,
    INTEGRATED_PARTNER,
    ORDER_CANCELLED,
    ELSE
}
