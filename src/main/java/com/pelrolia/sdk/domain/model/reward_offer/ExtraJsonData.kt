/*
 * Gson-mapped coupon details whose two helpers choose the English field when the language matches
 * "En" in any letter case, and otherwise the Arabic field.
 */
package com.pelrolia.sdk.domain.model.reward_offer

import com.google.gson.annotations.SerializedName

data class ExtraJsonData(
    @SerializedName("tncEn") val tncListEn: List<String>?,
    @SerializedName("tncAr") val tncListAr: List<String>?,
    @SerializedName("couponType") val couponType: String?,
    @SerializedName("couponTypeAr") val couponTypeAr: String?,
    @SerializedName("type") val type: String? = "",
    @SerializedName("ribbon") val couponTag: String? = "",
    @SerializedName("couponDuration") val couponDuration: String? = "0",
    @SerializedName("durationUnit") val couponDurationUnit: String? = ""
) {
    /**
     * A null field becomes an empty string, so "fr" with couponTypeAr null returns "".
     */
    fun getLocalizedCouponType(language: String): String {
        return if (language.equals("En", ignoreCase = true)) couponType ?: "" else couponTypeAr ?: ""
    }

    /**
     * A null language does not match "En" and so yields the Arabic list, and either list may
     * itself be null.
     */
    fun getLocalizedTnc(language: String?): List<String>? {
        return if (language.equals("En", ignoreCase = true)) tncListEn else tncListAr
    }
}
