/*
 * Pairs nullable riderId and storeId, both defaulting to null.
 */
package com.app.ridertrackinglibrary.entity.request

data class RiderRatingRequest(
    val riderId: String? = null,
    val storeId: String? = null
)
