/*
 * Gson model pairing a banner string with an optional list of super deals.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

class RewardHome {
    @SerializedName("banner")
    var banner: String? = null

    @SerializedName("superDeals")
    var superDeals: List<SuperDeal>? = null
}
