/*
 * Represents one reward history entry that Gson fills from the JSON keys named in each
 * @SerializedName, and chooses a heading in English or Arabic from its label fields.
 */
package com.pelrolia.sdk.domain.model.reward_history

import com.google.gson.annotations.SerializedName
import kotlin.text.equals

data class RewardHistory(
    @SerializedName("action") val action: String?,
    @SerializedName("actionType") val actionType: String? = "",
    @SerializedName("couponCode") val couponCode: String?,
    @SerializedName("createdAt") val createdAt: Long?,
    @SerializedName("expiresAt") val expiresAt: Long?,
    @SerializedName("_id") val id: String?,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("metricAmount") val metricAmount: Int?,
    @SerializedName("metricAmountBurnt") val metricAmountBurnt: Int?,
    @SerializedName("metricAmountExpired") val metricAmountExpired: Int?,
    @SerializedName("metricAmountRemaining") val metricAmountRemaining: Int?,
    @SerializedName("couponId") val couponId: String? = "",
    @SerializedName("country") val country: String? = "",
    @SerializedName("rewardInfo") val rewardInfo: RewardInfo?,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("label") val title: String? = "",
    @SerializedName("labelAr") val titleAr: String? = "",
) {
    /**
     * Any casing of "En", such as "en" or "EN", picks title from "label"; every other value,
     * including "fr" or an empty string, picks titleAr from "labelAr".
     */
    fun getLocalizedSubHeading(language: String): String {
        var subHeading = ""
        val localTitle = when {
            language.equals("En", ignoreCase = true) -> this.title
            else -> this.titleAr
        }
        // When the chosen label is null, the empty default is returned, so callers never get null.
        localTitle?.let {
            subHeading = it
        }
        return subHeading
    }
}
