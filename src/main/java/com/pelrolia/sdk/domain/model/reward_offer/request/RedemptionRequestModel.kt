package com.pelrolia.sdk.domain.model.reward_offer.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the reward redeem call.
 */
data class RedemptionRequestModel(
    @SerializedName("storeId") val storeId: String?
)
