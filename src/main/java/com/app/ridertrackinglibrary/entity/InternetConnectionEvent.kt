/*
 * Carries internet availability as one flag, false when constructed without arguments.
 */
package com.app.ridertrackinglibrary.entity

data class InternetConnectionEvent(
    val isInternetAvailable: Boolean = false,
)
