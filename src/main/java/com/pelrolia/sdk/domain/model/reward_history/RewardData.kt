package com.pelrolia.sdk.domain.model.reward_history

import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData
import com.google.gson.annotations.SerializedName as JsonKey
import kotlin.text.equals

/**
 * The "heading" and "subheading" keys map to label and description. The Ar-suffixed fields are
 * used for any non-English language.
 */
data class RewardData (
    @JsonKey("subheadingAr")
    var descriptionAr: String?,

    @JsonKey("subheading")
    var description: String?,

    @JsonKey("id")
    var id: String?,

    @JsonKey("imageUrl")
    var imageUrl: String?,

    @JsonKey("heading")
    var label: String?,

    @JsonKey("headingAr")
    var labelAr: String?,

    @JsonKey("originalImageUrl")
    var originalImageUrl: String?,

    @JsonKey("thumbImageUrl")
    var thumbImageUrl: String?,

    @JsonKey("extraJson")
    var extraJson : ExtraJsonData?
) {
    /**
     * Compares the whole language against "En", not a prefix as RewardBannerResponse does. A
     * missing label yields "" rather than null.
     */
    fun getLocalizedHeading(language: String?): String {
        return if (language.equals("En", true)) {
            label ?: ""
        } else {
            labelAr ?: ""
        }
    }

    /**
     * Uses the same language rule as the heading, so every other language gets descriptionAr.
     */
    fun getLocalizedSubHeading(language: String): String {
        return if (language.equals("En", true)) {
            description ?: ""
        } else {
            descriptionAr ?: ""
        }
    }
}
