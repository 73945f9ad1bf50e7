package com.pelrolia.sdk.domain.model.reward_history

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * Carries just the reward id from the "id" key.
 */
data class RewardInfo(
    @JsonKey("id") val id: String?,
)
