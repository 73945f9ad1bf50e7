package com.torlevex.api.model.config

import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so any part of the popup may be absent.
 */
@Parcelize
data class PopUpJourneyData(
    @JsonKey("popImageUrl")
    val popImageUrl: String?,

    @JsonKey("text")
    val text: String?,

    @JsonKey("CTA1Text")
    val ctaOneText: String?,

    @JsonKey("CTA2Text")
    val ctaTwoText: String?
) : Parcelable
