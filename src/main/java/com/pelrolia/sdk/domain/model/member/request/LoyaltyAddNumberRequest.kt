package com.pelrolia.sdk.domain.model.member.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is nullable, so a request can be built with any subset set.
 */
data class LoyaltyAddNumberRequest(
    @JsonKey("brand") val brand: String?,
    @JsonKey("cCode") val cCode: String?,
    @JsonKey("country") val country: String?,
    @JsonKey("email") val email: String?,
    @JsonKey("name") val name: String?,
    @JsonKey("phnNo") val phnNo: String?,
    @JsonKey("extSessionId") val extSessionId: String?,
    @JsonKey("deviceId") val deviceId: String?

)
