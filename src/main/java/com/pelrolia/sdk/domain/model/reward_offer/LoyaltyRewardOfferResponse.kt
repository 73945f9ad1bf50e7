package com.pelrolia.sdk.domain.model.reward_offer

import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * totalEntries and totalPages arrive as strings, so callers must parse them before doing any
 * paging arithmetic.
 */
data class LoyaltyRewardOfferResponse(
    @JsonKey("pointMetrics") val pointMetrics: PointMetrics?, @JsonKey("rewards") val rewards: List<Reward>?,
    @JsonKey("totalEntries") val totalEntries: String?,
    @JsonKey("totalPages") val totalPages: String?
)
