package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName as JsonKey

data class ExtraJsonData(
    @JsonKey("tncEn") val tncListEn: List<String>?,
    @JsonKey("tncAr") val tncListAr: List<String>?,
    @JsonKey("couponType") val couponType: String?,
    @JsonKey("couponTypeAr") val couponTypeAr: String?,
    @JsonKey("type") val type: String? = "",
    @JsonKey("ribbon") val couponTag: String? = "",
    @JsonKey("couponDuration") val couponDuration: String? = "0",
    @JsonKey("durationUnit") val couponDurationUnit: String? = ""
) {
    fun getLocalizedCouponType(language: String): String {
        // Only "En", in any case, picks English; any other code falls to Arabic, and a missing
        // value gives an empty string.
        return if (language.equals("En", ignoreCase = true)) couponType ?: "" else couponTypeAr ?: ""
    }

    fun getLocalizedTnc(language: String?): List<String>? {
        // Unlike the coupon type, this can return null.
        return if (language.equals("En", ignoreCase = true)) tncListEn else tncListAr
    }
}
