package com.pelrolia.sdk.domain.model.onboarding.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field may be null; accessToken is sent under the extSessionId key, not accessToken.
 */
data class AuthRequestModel(
    @JsonKey("cCode")
    val cCode: String?,
    @JsonKey("clientId")
    val clientId: String?,
    @JsonKey("clientSecret")
    val clientSecret: String?,
    @JsonKey("deviceId")
    val deviceId: String?,
    @JsonKey("grantType")
    val grantType: String?,
    @JsonKey("phnNo")
    val phnNo: String?,
    @JsonKey("storeId")
    val storeId: String?,
    @JsonKey("extSessionId")
    val accessToken: String?
)
