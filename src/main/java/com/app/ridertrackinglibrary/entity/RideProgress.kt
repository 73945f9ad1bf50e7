/*
 * Groups distance covered, remaining distance and an arrival-time value.
 */
package com.app.ridertrackinglibrary.entity

data class RideProgress(
    val distanceCovered: Float,
    val estimatedTimeOfArrival: Long,
    val remainingDistance: Float
)
