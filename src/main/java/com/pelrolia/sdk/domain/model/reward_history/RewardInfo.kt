package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Carries just the reward id from the "id" key.
 */
data class RewardInfo(
    @JsonKey("id") val id: String?,
)
