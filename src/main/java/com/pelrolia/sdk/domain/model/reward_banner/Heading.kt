package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keys are capitalised "Ar" and "En", unlike the camelCase keys elsewhere.
 */
class Heading {
    @JsonKey("Ar")
    var ar: String? = null

    @JsonKey("En")
    var en: String? = null
}
