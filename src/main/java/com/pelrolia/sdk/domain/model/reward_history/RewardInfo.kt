/*
 * Carries the id Gson reads from a history entry's rewardInfo object.
 */
package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName

data class RewardInfo(
    @SerializedName("id") val id: String?,
)
