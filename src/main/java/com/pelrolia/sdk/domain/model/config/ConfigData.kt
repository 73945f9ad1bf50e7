/*
 * Per-language config that Gson maps from JSON keys; several properties take other names, such as
 * homeWidgetImage from "homeWidgetMedia", and every field may be null.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class ConfigData(
    @SerializedName("walkthrough") val walkthrough: Walkthrough?,
    @SerializedName("homeWidgetMedia") val homeWidgetImage: HomeWidgetImage?,
    @SerializedName("potentialEarningDesc") val potentialEarningPopupDesc: String?,
    @SerializedName("pointExpireAfterText") val pointExpireAfterText: String?,
    @SerializedName("welcomeLottie") val welcomePopUpData: WelcomePopUpData?
)
