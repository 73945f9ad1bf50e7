/*
 * Gson model of the rewardHome, faqs and voucherPopup keys; the JSON key faqs fills fqaList.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

data class RewardBannerLocalizedData(
    @SerializedName("rewardHome")
    var rewardHome: RewardHome? = null,
    @SerializedName("faqs") var fqaList: LoyaltyFaqList,
    @SerializedName("voucherPopup") var voucherPopUp: VoucherPopUp
)
