package com.torlevex.clevertap.model

/**
 * CleverTap "add new address" event data: the address type, its coordinates as text and its area.
 */
data class AddNewAddress(
    val addressType: String,
    val latitude: String,
    val longitude: String,
    val area: String
)
