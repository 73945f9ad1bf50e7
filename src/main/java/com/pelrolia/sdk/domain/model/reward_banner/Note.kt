package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Same shape as Heading; both fields start null until set.
 */
class Note {
    @JsonKey("Ar")
    var ar: String? = null

    @JsonKey("En")
    var en: String? = null
}
