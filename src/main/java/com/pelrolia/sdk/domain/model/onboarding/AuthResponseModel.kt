package com.pelrolia.sdk.domain.model.onboarding

import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.google.gson.annotations.SerializedName

/**
 * Reply of the auth call. The home screens also build one locally to drive the loyalty widget:
 * tempDataHolder then carries the banner media (url or lottie key) and mediaType its kind
 * ("IMAGE", "GIF" or "LOTTIE").
 */
data class AuthResponseModel @JvmOverloads constructor(
    @SerializedName("isLoyaltyMember") var isLoyaltyMember: Boolean = false,
    @SerializedName("isGuest") val isGuest: Boolean = false,
    @SerializedName("memberDetail") var memberDetailModel: LoyaltyMemberDetailModel? = null,
    var tempDataHolder: Any? = null,
    var redemptionThreshold: Int? = null,
    var mediaType: String? = null,
    @SerializedName("isStoreEnabled") val isStoreEnabled: Boolean = true
) {
    // Java callers read the guest flag as getIsGuest()
    fun getIsGuest(): Boolean = isGuest
}
