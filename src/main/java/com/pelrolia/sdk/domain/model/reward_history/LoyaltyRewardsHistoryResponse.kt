package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The "rewards" key maps to rewardsHistoryList, and vouchers is the only mutable field.
 */
data class LoyaltyRewardsHistoryResponse (

    @JsonKey("isNextPage")
    val isNextPage: Boolean?,

    @JsonKey("rewards")
    val rewardsHistoryList: List<RewardHistory>?,

    @JsonKey("vouchers")
    var vouchers : ArrayList<Voucher>?
)
