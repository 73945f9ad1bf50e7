/*
 * The same four fields as LocationRequest, but each one is nullable and null by default.
 */
package com.app.ridertrackinglibrary.entity.response

data class LocationResponse(
    val userId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val timestamp: Long? = null
)
