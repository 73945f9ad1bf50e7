package com.pelrolia.sdk.domain.model.profile.request

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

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
