package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * All fields are nullable; callers handle a missing desc, icon or title.
 */
data class Content(
    @JsonKey("desc") val desc: String?,
    @JsonKey("icon") val icon: String?,
    @JsonKey("title") val title: String?
)
