/*
 * One page of loyalty reward history read by Gson: the earned rewards, the vouchers and an
 * isNextPage flag.
 */
package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName

data class LoyaltyRewardsHistoryResponse (

    @SerializedName("isNextPage")
    val isNextPage: Boolean?,

    @SerializedName("rewards")
    val rewardsHistoryList: List<RewardHistory>?,

    @SerializedName("vouchers")
    var vouchers : ArrayList<Voucher>?
)
