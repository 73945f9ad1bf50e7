/*
 * Holds one profile's country and phone details, with defaults for every field.
 */
package com.torlevex.countrymanager.model

import androidx.annotation.Keep

@Keep
data class ProfileData constructor(
    val countryCode: String? = "",
    val countryName: String = "",
    val phoneNumber: String = "",
    val isPhoneVerified: Int = 0
)
