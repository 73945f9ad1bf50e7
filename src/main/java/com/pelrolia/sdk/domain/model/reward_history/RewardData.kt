/*
 * Display data for one reward, read by Gson: English and Arabic heading and subheading, image URLs
 * and extra JSON. Both getters return an empty string when the chosen language's text is missing,
 * and never fall back to the other language.
 */
package com.pelrolia.sdk.domain.model.reward_history

import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData
import com.google.gson.annotations.SerializedName
import kotlin.text.equals

data class RewardData (
    @SerializedName("subheadingAr")
    var descriptionAr: String?,

    @SerializedName("subheading")
    var description: String?,

    @SerializedName("id")
    var id: String?,

    @SerializedName("imageUrl")
    var imageUrl: String?,

    @SerializedName("heading")
    var label: String?,

    @SerializedName("headingAr")
    var labelAr: String?,

    @SerializedName("originalImageUrl")
    var originalImageUrl: String?,

    @SerializedName("thumbImageUrl")
    var thumbImageUrl: String?,

    @SerializedName("extraJson")
    var extraJson : ExtraJsonData?
) {
    fun getLocalizedHeading(language: String?): String {
        // The match is on the whole string and ignores case: "en" and "EN" give English, while
        // "en-US" or null give Arabic.
        return if (language.equals("En", true)) {
            label ?: ""
        } else {
            labelAr ?: ""
        }
    }

    fun getLocalizedSubHeading(language: String): String {
        return if (language.equals("En", true)) {
            description ?: ""
        } else {
            descriptionAr ?: ""
        }
    }
}
