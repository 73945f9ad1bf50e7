/*
 * One route: its overview polyline plus the list of legs.
 */
package com.app.ridertrackinglibrary.entity.response

data class Route(
    val overview_polyline: OverviewPolyline,
    val legs: List<Leg>
)
