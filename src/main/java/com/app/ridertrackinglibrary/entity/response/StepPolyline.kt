/*
 * Wraps a step polyline's points, held as one string.
 */
package com.app.ridertrackinglibrary.entity.response

data class StepPolyline(
    val points: String
)
