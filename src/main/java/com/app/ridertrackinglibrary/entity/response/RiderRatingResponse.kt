/*
 * Nullable rider compliance, rank, rating and total rank, each defaulting to null.
 */
package com.app.ridertrackinglibrary.entity.response

data class RiderRatingResponse(
    val compliance: Double? = null,
    val rank: Int? = null,
    val rating: Float? = null,
    val totalRank: Int? = null
)
