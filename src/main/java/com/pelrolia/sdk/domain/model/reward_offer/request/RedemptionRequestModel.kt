package com.pelrolia.sdk.domain.model.reward_offer.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Body of the reward redeem call.
 */
data class RedemptionRequestModel(
    @JsonKey("storeId") val storeId: String?
)
