package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * fqaList and voucherPopUp are required; only rewardHome may be omitted.
 */
data class RewardBannerLocalizedData(
    @JsonKey("rewardHome")
    var rewardHome: RewardHome? = null,
    @JsonKey("faqs") var fqaList: LoyaltyFaqList,
    @JsonKey("voucherPopup") var voucherPopUp: VoucherPopUp
)
