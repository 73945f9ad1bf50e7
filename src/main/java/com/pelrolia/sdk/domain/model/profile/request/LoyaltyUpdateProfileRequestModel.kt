package com.pelrolia.sdk.domain.model.profile.request

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * No field has a default, so each must be passed, even as null.
 */
data class LoyaltyUpdateProfileRequestModel(
    @JsonKey("dob")
        val dob: String?,
    @JsonKey("firstName")
        val firstName: String?,
    @JsonKey("lastName")
        val lastName: String?
)
