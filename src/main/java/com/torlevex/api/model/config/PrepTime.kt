package com.torlevex.api.model.config

import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrepTime(
    @JsonKey("text")
    val text: String?,

    @JsonKey("heading")
    val heading: String?
) : Parcelable
