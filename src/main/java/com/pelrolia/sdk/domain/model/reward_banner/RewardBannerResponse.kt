/*
 * Holds English and Arabic banner data that Gson reads from the "en" and "ar" keys, and picks one
 * of them by a language string.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName
import kotlin.text.startsWith

data class RewardBannerResponse (
    @SerializedName("en")
    var englishHomeReward: RewardBannerLocalizedData? = null,

    @SerializedName("ar")
    var arabicHomeReward: RewardBannerLocalizedData? = null
) {
    // Any language not starting with "En" gets the Arabic data.
    fun getLocalizedData(language: String?): RewardBannerLocalizedData? {
        // The prefix check is case-sensitive: "En-US" picks English, but "en" or null falls
        // through to Arabic.
        return if (language?.startsWith("En") == true) {
            englishHomeReward
        } else {
            arabicHomeReward
        }
    }
}
