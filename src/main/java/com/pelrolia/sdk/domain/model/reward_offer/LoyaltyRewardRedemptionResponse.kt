package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * usageLeft is untyped and nullable; the other three fields are required.
 */
data class LoyaltyRewardRedemptionResponse (
    @JsonKey("couponCode") val couponCode: String, @JsonKey("couponExpiry") val couponExpiry: String, @JsonKey(
        "couponId") val couponId: String, @JsonKey("usageLeft") val usageLeft: Any?
)
