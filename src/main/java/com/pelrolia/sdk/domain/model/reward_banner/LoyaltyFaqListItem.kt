/*
 * One FAQ entry read by Gson; the JSON key ans fills stepsList.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

data class LoyaltyFaqListItem(

    @SerializedName("ans")
    val stepsList: List<String>,
    @SerializedName("icon")
    val icon: String? = "",
    @SerializedName("title")
    val title: String? = ""
)
