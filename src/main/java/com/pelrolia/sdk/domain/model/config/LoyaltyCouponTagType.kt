package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only name is non-null; value and valueAr may be absent.
 */
data class LoyaltyCouponTagType(
    @JsonKey("name") val name: String,
    @JsonKey("value") val value: String?,
    @JsonKey("valueAr") val valueAr: String?
)
