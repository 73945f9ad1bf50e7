package com.pelrolia.sdk.domain.model.member.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * All fields are nullable; dob and gender are plain strings with no format enforced here.
 */
data class LoyaltyMemberRegisterRequestModel(
    @JsonKey("cCode")
    val cCode: String?,
    @JsonKey("deviceId")
    val deviceId: String?,
    @JsonKey("dob")
    val dob: String?,
    @JsonKey("email")
    val email: String?,
    @JsonKey("firstName")
    val firstName: String?,
    @JsonKey("gender")
    val gender: String?,
    @JsonKey("lastName")
    val lastName: String?,
    @JsonKey("phnNo")
    val phnNo: String?,
    @JsonKey("extSessionId")
    val extSessionId: String?
)
