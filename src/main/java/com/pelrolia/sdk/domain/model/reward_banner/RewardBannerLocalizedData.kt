package com.pelrolia.sdk.domain.model.reward_banner

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * fqaList and voucherPopUp are required; only rewardHome may be omitted.
 */
data class RewardBannerLocalizedData(
    @JsonKey("rewardHome")
    var rewardHome: RewardHome? = null,
    @JsonKey("faqs") var fqaList: LoyaltyFaqList,
    @JsonKey("voucherPopup") var voucherPopUp: VoucherPopUp
)
