package com.app.ridertrackinglibrary.entity.response

/**
 * The "token" document of the "rider_rating" Firestore collection.
 */
data class AlmpAccessTokenResponse(
    val accessToken: String? = null
)
