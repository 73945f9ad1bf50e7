package com.app.ridertrackinglibrary.entity.request

/**
 * Built by the rating sheet; orderId and storeId are filled in by the view model before sending.
 */
data class GiveRiderRatingRequest(
    var orderId: String? = null,
    var storeId: String? = null,
    var customerRating: Float? = null,
    var customerFeedback: List<String?>? = null,
    var customerComments: String? = null
)
