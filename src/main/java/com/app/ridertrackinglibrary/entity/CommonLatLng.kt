/*
 * Latitude/longitude pair of doubles, compared by value as a data class.
 */
package com.app.ridertrackinglibrary.entity

data class CommonLatLng(
    val latitude: Double,
    val longitude: Double
)
