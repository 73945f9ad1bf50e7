/*
 * Top-level loyalty config read by Gson, carrying a popup counter limit, minimum cart value and
 * redemption threshold plus one ConfigData per language; getLocalizedConfig picks between them.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName
import kotlin.text.equals

data class LoyaltyConfigResponse(
    @SerializedName("maxPopupCounter") val maxPopupCounter: Int?,
    @SerializedName("showLocationDisabledPopup") val showLocationDisabledPopup: Boolean? = false,
    @SerializedName("minimumCartValue") val minimumCartValue: Int?,
    @SerializedName("redemptionThreshold") val redemptionThreshold: Int?,
    @SerializedName("en") val englishConfigData: ConfigData,
    @SerializedName("ar") val arabicConfigData: ConfigData,
    @SerializedName("couponTypes") val couponsTypeList: LoyaltyCouponTagList
) {
    fun getLocalizedConfig(language: String) =
        if (language.equals("En", true))
            englishConfigData
        else
            arabicConfigData
}
