/*
 * Gson model of one coupon tag: non-null name, nullable value and valueAr.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class LoyaltyCouponTagType(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String?,
    @SerializedName("valueAr") val valueAr: String?
)
