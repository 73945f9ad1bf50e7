/*
 * Wraps a list of steps that is empty by default, never null.
 */
package com.app.ridertrackinglibrary.entity.response

data class Leg(
    val steps: List<Step> = emptyList()
)
