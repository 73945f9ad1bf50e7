/*
 * Request body for a loyalty profile update; Gson writes each nullable field under its annotated
 * key.
 */
package com.pelrolia.sdk.domain.model.profile.request

import com.google.gson.annotations.SerializedName

data class LoyaltyUpdateProfileRequestModel(
    @SerializedName("dob")
        val dob: String?,
    @SerializedName("firstName")
        val firstName: String?,
    @SerializedName("lastName")
        val lastName: String?
)
