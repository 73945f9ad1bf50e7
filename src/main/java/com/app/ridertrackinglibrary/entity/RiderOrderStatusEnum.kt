/*
 * Maps string status ids to rider order states through a prebuilt lookup map.
 */
package com.app.ridertrackinglibrary.entity

enum class RiderOrderStatusEnum(val statusId: String) {

    UNASSIGNED("11"), // Fallback for unknown status ids
    ASSIGNED("2"),
    SEEN("3"),
    SCANNED("4"),
    ORDER_PICKED("7"),
    PAYMENT_DONE("6"),
    DELIVERED("8"),
    ORDER_CANCELLED("5"),
    STORE_GEO_FENCE_OUT("12"),
    CUSTOMER_GEO_FENCE_IN("13");

    companion object {
        private val map = values().associateBy(RiderOrderStatusEnum::statusId)
        /**
         * Example: "6" gives PAYMENT_DONE, while "1" and "11" both give UNASSIGNED.
         */
        fun fromStatusId(statusId: String): RiderOrderStatusEnum =
            map[statusId] ?: UNASSIGNED
    }
}
