/*
 * Holds a required lat and lng pair with no defaults.
 */
package com.app.ridertrackinglibrary.entity.response

data class Location(
    val lat: Double,
    val lng: Double
)
