/*
 * Carries an authentication request as a Gson-mapped data class whose fields are all nullable
 * strings.
 */
package com.pelrolia.sdk.domain.model.onboarding.request

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name except accessToken, which Gson writes and reads as
 * extSessionId.
 */
data class AuthRequestModel(
    @SerializedName("cCode")
    val cCode: String?,
    @SerializedName("clientId")
    val clientId: String?,
    @SerializedName("clientSecret")
    val clientSecret: String?,
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("grantType")
    val grantType: String?,
    @SerializedName("phnNo")
    val phnNo: String?,
    @SerializedName("storeId")
    val storeId: String?,
    @SerializedName("extSessionId")
    val accessToken: String?
)
