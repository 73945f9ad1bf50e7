/*
 * Gson-mapped registration payload of nine nullable strings: name, gender, dob, email, phone with
 * cCode, and session and device identifiers. Gson leaves null fields out of the JSON unless
 * serializeNulls is set.
 */
package com.pelrolia.sdk.domain.model.member.request

import com.google.gson.annotations.SerializedName

data class LoyaltyMemberRegisterRequestModel(
    @SerializedName("cCode")
    val cCode: String?,
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("dob")
    val dob: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("phnNo")
    val phnNo: String?,
    @SerializedName("extSessionId")
    val extSessionId: String?
)
