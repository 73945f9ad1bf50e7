package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName as JsonKey

class RewardBannerBaseResponse {
    /**
     * Elements are typed Any, so callers must cast each entry.
     */
    @JsonKey("attributes")
    var attributes: List<Any>? = null

    @JsonKey("data")
    var data: RewardBannerResponse? = null

    @JsonKey("heading")
    var heading: Heading? = null

    /**
     * httpCode and statusCode are separate fields; neither is derived from the other.
     */
    @JsonKey("httpCode")
    var httpCode: Int? = null

    @JsonKey("identifier")
    var identifier: List<Any>? = null

    @JsonKey("message")
    var message: String? = null

    @JsonKey("note")
    var note: Note? = null

    @JsonKey("statusCode")
    var statusCode: Int? = null

    @JsonKey("type")
    var type: String? = null
}
