package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName as JsonKey
import kotlin.text.equals

/**
 * orderId is the only non-nullable field; every other value may be missing.
 */
data class RewardHistory(
    @JsonKey("action") val action: String?,
    @JsonKey("actionType") val actionType: String? = "",
    @JsonKey("couponCode") val couponCode: String?,
    @JsonKey("createdAt") val createdAt: Long?,
    @JsonKey("expiresAt") val expiresAt: Long?,
    @JsonKey("_id") val id: String?,
    @JsonKey("memberId") val memberId: String?,
    @JsonKey("metricAmount") val metricAmount: Int?,
    @JsonKey("metricAmountBurnt") val metricAmountBurnt: Int?,
    @JsonKey("metricAmountExpired") val metricAmountExpired: Int?,
    @JsonKey("metricAmountRemaining") val metricAmountRemaining: Int?,
    @JsonKey("couponId") val couponId: String? = "",
    @JsonKey("country") val country: String? = "",
    @JsonKey("rewardInfo") val rewardInfo: RewardInfo?,
    @JsonKey("orderId") val orderId: String,
    @JsonKey("label") val title: String? = "",
    @JsonKey("labelAr") val titleAr: String? = "",
) {
    /**
     * Only a language matching "En" selects title; any other value, including an empty one,
     * selects titleAr.
     */
    fun getLocalizedSubHeading(language: String): String {
        var subHeading = ""
        val localTitle = when {
            language.equals("En", ignoreCase = true) -> this.title
            else -> this.titleAr
        }
        // A null localized title leaves the empty default, so callers always get a non-null
        // string.
        localTitle?.let {
            subHeading = it
        }
        return subHeading
    }
}
