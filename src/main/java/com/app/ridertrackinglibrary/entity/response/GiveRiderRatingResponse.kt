/*
 * Holds an optional message and float rating, each null when absent.
 */
package com.app.ridertrackinglibrary.entity.response

data class GiveRiderRatingResponse(
    val message: String? = null,
    val rating: Float? = null
)
