/*
 * Holds a user id, coordinates and a timestamp; numeric fields default to zero.
 */
package com.app.ridertrackinglibrary.entity.request

data class LocationRequest(
    val userId: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val timestamp: Long = 0L
)
