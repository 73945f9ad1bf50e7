/*
 * Gson-mapped page of rewards with point metrics, where every field is nullable and totalEntries
 * and totalPages arrive as strings that callers must parse.
 */
package com.pelrolia.sdk.domain.model.reward_offer

import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics
import com.google.gson.annotations.SerializedName

data class LoyaltyRewardOfferResponse(
    @SerializedName("pointMetrics") val pointMetrics: PointMetrics?, @SerializedName("rewards") val rewards: List<Reward>?,
    @SerializedName("totalEntries") val totalEntries: String?,
    @SerializedName("totalPages") val totalPages: String?
)
