/*
 * Gson model of one super deal, with an optional id and a URL string.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

class SuperDeal {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("url")
    var url: String? = ""
}
