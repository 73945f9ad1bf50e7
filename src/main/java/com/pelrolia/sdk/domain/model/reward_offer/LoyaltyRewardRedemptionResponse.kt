/*
 * Gson-mapped redemption result in which usageLeft is typed Any?, so it keeps whatever type Gson
 * reads, such as Double for numbers.
 */
package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

data class LoyaltyRewardRedemptionResponse (
    @SerializedName("couponCode") val couponCode: String, @SerializedName("couponExpiry") val couponExpiry: String, @SerializedName(
        "couponId") val couponId: String, @SerializedName("usageLeft") val usageLeft: Any?
)
