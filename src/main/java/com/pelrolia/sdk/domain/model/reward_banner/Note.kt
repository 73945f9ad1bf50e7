/*
 * Gson holder for a note's text under keys Ar and En.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

class Note {
    @SerializedName("Ar")
    var ar: String? = null

    @SerializedName("En")
    var en: String? = null
}
