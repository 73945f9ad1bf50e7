package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Key "ans" maps to stepsList, which is non-null and has no default.
 */
data class LoyaltyFaqListItem(

    @JsonKey("ans")
    val stepsList: List<String>,
    @JsonKey("icon")
    val icon: String? = "",
    @JsonKey("title")
    val title: String? = ""
)
