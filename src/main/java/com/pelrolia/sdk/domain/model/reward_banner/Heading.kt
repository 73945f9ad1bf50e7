/*
 * Gson holder for a heading's text under keys Ar and En.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

class Heading {
    @SerializedName("Ar")
    var ar: String? = null

    @SerializedName("En")
    var en: String? = null
}
