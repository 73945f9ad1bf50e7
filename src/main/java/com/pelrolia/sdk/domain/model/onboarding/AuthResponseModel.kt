package com.pelrolia.sdk.domain.model.onboarding

import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Reply of the auth call. The home screens also build one locally to drive the loyalty widget:
 * tempDataHolder then carries the banner media (url or lottie key) and mediaType its kind
 * ("IMAGE", "GIF" or "LOTTIE").
 */
data class AuthResponseModel @JvmOverloads constructor(
    @JsonKey("isLoyaltyMember") var isLoyaltyMember: Boolean = false,
    @JsonKey("isGuest") val isGuest: Boolean = false,
    @JsonKey("memberDetail") var memberDetailModel: LoyaltyMemberDetailModel? = null,
    var tempDataHolder: Any? = null,
    var redemptionThreshold: Int? = null,
    var mediaType: String? = null,
    @JsonKey("isStoreEnabled") val isStoreEnabled: Boolean = true
) {
    // Java callers read the guest flag as getIsGuest()
    fun getIsGuest(): Boolean = isGuest
}
