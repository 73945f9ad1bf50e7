package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields start as null until a value is assigned.
 */
class RewardHome {
    @JsonKey("banner")
    var banner: String? = null

    @JsonKey("superDeals")
    var superDeals: List<SuperDeal>? = null
}
