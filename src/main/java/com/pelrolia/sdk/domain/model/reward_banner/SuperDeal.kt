package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

class SuperDeal {
    @JsonKey("id")
    var id: Int? = null

    /**
     * Unlike id, url starts as an empty string, not null.
     */
    @JsonKey("url")
    var url: String? = ""
}
