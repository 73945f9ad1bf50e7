/*
 * Records one rider position as latitude, longitude and a timestamp.
 */
package com.app.ridertrackinglibrary.entity

data class RiderLocation(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
)
