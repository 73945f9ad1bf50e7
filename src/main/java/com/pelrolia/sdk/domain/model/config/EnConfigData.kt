package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Unlike ConfigData, fields are non-null and the image reads "homeWidgetImage".
 */
data class EnConfigData(
    @JsonKey("walkthrough") val walkthrough: Walkthrough,
    @JsonKey("homeWidgetImage") val homeWidgetImage: HomeWidgetImage,
    @JsonKey("welcomeLottie") val welcomePopUpData: WelcomePopUpData
)
