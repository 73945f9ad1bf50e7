package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The homeWidgetImage property reads the "homeWidgetMedia" key; every field here is nullable.
 */
data class ConfigData(
    @JsonKey("walkthrough") val walkthrough: Walkthrough?,
    @JsonKey("homeWidgetMedia") val homeWidgetImage: HomeWidgetImage?,
    @JsonKey("potentialEarningDesc") val potentialEarningPopupDesc: String?,
    @JsonKey("pointExpireAfterText") val pointExpireAfterText: String?,
    @JsonKey("welcomeLottie") val welcomePopUpData: WelcomePopUpData?
)
