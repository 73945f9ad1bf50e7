/*
 * Data holder with one non-null string field, points, for an overview polyline.
 */
package com.app.ridertrackinglibrary.entity.response

data class OverviewPolyline(
    val points: String
)
