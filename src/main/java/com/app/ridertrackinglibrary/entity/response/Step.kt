/*
 * One route step: its polyline plus start and end locations.
 */
package com.app.ridertrackinglibrary.entity.response

data class Step(
    val polyline: StepPolyline,
    val start_location: Location,
    val end_location: Location
)
