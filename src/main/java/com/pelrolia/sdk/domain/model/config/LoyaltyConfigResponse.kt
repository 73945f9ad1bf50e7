package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey
import kotlin.text.equals

data class LoyaltyConfigResponse(
    @JsonKey("maxPopupCounter") val maxPopupCounter: Int?,
    @JsonKey("showLocationDisabledPopup") val showLocationDisabledPopup: Boolean? = false,
    @JsonKey("minimumCartValue") val minimumCartValue: Int?,
    @JsonKey("redemptionThreshold") val redemptionThreshold: Int?,
    @JsonKey("en") val englishConfigData: ConfigData,
    @JsonKey("ar") val arabicConfigData: ConfigData,
    @JsonKey("couponTypes") val couponsTypeList: LoyaltyCouponTagList
) {
    /**
     * Only a language matching "En" selects the English config; every other value, unknown codes
     * included, falls back to Arabic.
     */
    fun getLocalizedConfig(language: String) =
        if (language.equals("En", true))
            englishConfigData
        else
            arabicConfigData
}
