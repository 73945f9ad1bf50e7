/*
 * Pairs a heading with its text, filled from JSON by Gson and made Parcelable by the parcelize
 * plugin.
 */
package com.torlevex.api.model.config

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrepTime(
    @SerializedName("text")
    val text: String?,

    @SerializedName("heading")
    val heading: String?
) : Parcelable
