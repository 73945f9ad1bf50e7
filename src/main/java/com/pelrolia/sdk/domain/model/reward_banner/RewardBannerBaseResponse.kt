/*
 * Envelope around a reward banner payload in data, plus heading, note, message, codes and type;
 * absent keys stay null.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

class RewardBannerBaseResponse {
    /**
     * Element type Any makes Gson produce maps, lists, strings, Double numbers or booleans.
     */
    @SerializedName("attributes")
    var attributes: List<Any>? = null

    @SerializedName("data")
    var data: RewardBannerResponse? = null

    @SerializedName("heading")
    var heading: Heading? = null

    @SerializedName("httpCode")
    var httpCode: Int? = null

    @SerializedName("identifier")
    var identifier: List<Any>? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("note")
    var note: Note? = null

    @SerializedName("statusCode")
    var statusCode: Int? = null

    @SerializedName("type")
    var type: String? = null
}
