package com.app.ridertrackinglibrary.entity.response

/**
 * Directions API reply; the first route is the one drawn.
 */
data class DirectionsResponse(
    val routes: List<Route> = emptyList(),
    val status: String? = null
)
