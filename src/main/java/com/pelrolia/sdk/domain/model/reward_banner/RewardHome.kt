package com.pelrolia.sdk.domain.model.reward_banner

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * Both fields start as null until a value is assigned.
 */
class RewardHome {
    @JsonKey("banner")
    var banner: String? = null

    @JsonKey("superDeals")
    var superDeals: List<SuperDeal>? = null
}
