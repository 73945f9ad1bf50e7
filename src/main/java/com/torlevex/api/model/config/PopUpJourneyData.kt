/*
 * Holds a pop-up's image URL, message text and two call-to-action labels, filled from JSON by Gson
 * and made Parcelable by the parcelize plugin.
 */
package com.torlevex.api.model.config

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopUpJourneyData(
    @SerializedName("popImageUrl")
    val popImageUrl: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("CTA1Text")
    val ctaOneText: String?,

    @SerializedName("CTA2Text")
    val ctaTwoText: String?
) : Parcelable
