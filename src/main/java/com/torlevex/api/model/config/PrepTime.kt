package com.torlevex.api.model.config

import android.os.Parcelable

import t.tc.mtm.slky.cegcp.dialogs.JsonKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrepTime(
    @JsonKey("text")
    val text: String?,

    @JsonKey("heading")
    val heading: String?
) : Parcelable
